/*
 * Collects an enquiry for the service named in the "title" argument, with an optional photo from
 * the camera or the gallery, and posts it as form fields. The photo arrives through
 * onActivityResult into the bitmap field, which send() reads later. send() checks the name, packs
 * the photo as Base64 JPEG and hands everything to post(), which DetailsFragment also uses for
 * deletion.
 */
package www.stalwartsoft.com.shrikrishnaassociates.home_fragment;

import android.app.Activity;
import android.content.*;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.*;
import android.widget.*;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.io.*;
import java.util.*;

import www.stalwartsoft.com.shrikrishnaassociates.Model.*;
import www.stalwartsoft.com.shrikrishnaassociates.R;

/** The enquiry form for the service under "title"; the server files its photo under the name. */
public class EnquiryFragment extends Fragment {
    /** Each field is posted under its view's id name. */
    private static final int[] FIELDS = {R.id.name, R.id.phone, R.id.email, R.id.address, R.id.description};
    /**
     * The last photo taken or picked; while it is null the form goes out without an "image" field.
     */
    private Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enquiry, container, false);
        ((TextView) view.findViewById(R.id.subject)).setText(getArguments().getString("title"));
        // With no EXTRA_OUTPUT the camera returns only a small thumbnail in the result's "data"
        // extra, which onActivityResult reads.
        view.findViewById(R.id.camera).setOnClickListener(v ->
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Constants.REQUEST_IMAGE_CAPTURE));
        // The result carries a content URI in getData rather than a bitmap.
        view.findViewById(R.id.gallery).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Constants.PICK_IMAGE_REQUEST));
        view.findViewById(R.id.send).setOnClickListener(v -> send());
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A cancelled pick leaves the earlier photo in place.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The request code chooses the source: the camera's thumbnail from the extras, or
                // else the picked URI decoded through the content resolver, which can throw
                // IOException.
                bitmap = requestCode == Constants.REQUEST_IMAGE_CAPTURE ? (Bitmap) data.getExtras().get("data")
                        : MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                ((ImageView) getView().findViewById(R.id.photo)).setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            // A failed decode is only logged; the assignment never happens, so the bitmap and the
            // preview keep their earlier values.
            e.printStackTrace();
        }
    }

    private void send() {
        Map<String, String> params = new HashMap<>();
        // The subject is the service title from the arguments, not a text field.
        params.put("subject", getArguments().getString("title"));
        for (int id : FIELDS) {
            // getResourceEntryName turns R.id.phone into "phone", so the keys are name, phone,
            // email, address and description.
            params.put(getResources().getResourceEntryName(id), ((TextView) getView().findViewById(id)).getText().toString().trim());
        }
        // Only the name is required; a name of spaces is empty after trim and is blocked too. The
        // error shows on the field and nothing is sent.
        if (params.get("name").isEmpty()) {
            ((TextView) getView().findViewById(R.id.name)).setError(getString(R.string.name_required));
            return;
        }
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 90; Base64.DEFAULT inserts line breaks, so the receiver has to
            // accept wrapped Base64.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            params.put("image", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
        }
        // On success the toast shows R.string.sent and the form is popped back to the previous
        // screen.
        post(this, Constants.FILLDATA, params, R.string.sent);
    }

    /** Posts the fields; on success shows done and goes back, else shows an error. */
    static void post(Fragment fragment, String url, Map<String, String> params, int done) {
        // Read now, while the fragment is attached; both callbacks use this context later.
        Context context = fragment.getActivity();
        VolleySingleton.getInstance(context).getRequestQueue().add(new StringRequest(Request.Method.POST, url, response -> {
            Toast.makeText(context, done, Toast.LENGTH_SHORT).show();
            // Pops the top entry of the fragment's manager: the form back to home, or the details
            // back to the list.
            fragment.getFragmentManager().popBackStack();
        }, error -> Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as a form-URL-encoded POST body.
                return params;
            }
        });
    }
}
