/*
 * Builds the home screen: a swipeable pager of slides from SwipeViewAdapter and a divided list of
 * services, each built from the same index of three string-array resources.
 */
package www.stalwartsoft.com.shrikrishnaassociates.home_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.*;
import android.view.*;

import java.util.ArrayList;

import www.stalwartsoft.com.shrikrishnaassociates.Model.*;
import www.stalwartsoft.com.shrikrishnaassociates.R;
import www.stalwartsoft.com.shrikrishnaassociates.adapters.*;

public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ((ViewPager) view.findViewById(R.id.pager)).setAdapter(new SwipeViewAdapter(getActivity()));
        String[] titles = getResources().getStringArray(R.array.service_titles);
        String[] details = getResources().getStringArray(R.array.service_details);
        String[] urls = getResources().getStringArray(R.array.service_urls);
        ArrayList<Service> services = new ArrayList<>();
        // The titles array sets the count; details and urls need at least as many entries, or the
        // loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            services.add(new Service(titles[i], details[i], urls[i]));
        }
        RecyclerView recyclerView = view.findViewById(R.id.services);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DecoratorDivider(getActivity()));
        // The tests click a row's booking button and expect EnquiryFragment with that row's title
        // as its subject.
        recyclerView.setAdapter(new ServiceAdapter(getActivity(), services));
        return view;
    }
}
