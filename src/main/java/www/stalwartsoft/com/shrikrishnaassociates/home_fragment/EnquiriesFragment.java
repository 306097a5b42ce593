/*
 * Shows all enquiries from the server as a divided list built in code with no layout file. The
 * view is returned empty at once; the GET of Constants.GETDATA fills it when the JSON array
 * arrives, and a failure only shows a toast.
 */
package www.stalwartsoft.com.shrikrishnaassociates.home_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.Toast;

import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONObject;

import java.util.ArrayList;

import www.stalwartsoft.com.shrikrishnaassociates.Model.*;
import www.stalwartsoft.com.shrikrishnaassociates.R;
import www.stalwartsoft.com.shrikrishnaassociates.adapters.EnquiryDetailsAdapter;

public class EnquiriesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DecoratorDivider(getActivity()));
        // Sent each time the view is created, including when Back returns here from the details
        // screen.
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(new JsonArrayRequest(Constants.GETDATA, response -> {
            ArrayList<Enquiry> enquiries = new ArrayList<>();
            for (int i = 0; i < response.length(); i++) {
                JSONObject o = response.optJSONObject(i);
                // optInt and optString give 0 and an empty string for a missing key, so a partial
                // object still yields an Enquiry.
                enquiries.add(new Enquiry(o.optInt("id"), o.optString("name"), o.optString("phone"), o.optString("email"),
                        o.optString("address"), o.optString("subject"), o.optString("description"), o.optString("date")));
            }
            // The list has no adapter until this point, so it stays blank while the request runs
            // or after it fails.
            recyclerView.setAdapter(new EnquiryDetailsAdapter(getActivity(), enquiries));
        }, error -> Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show()));
        return recyclerView;
    }
}
