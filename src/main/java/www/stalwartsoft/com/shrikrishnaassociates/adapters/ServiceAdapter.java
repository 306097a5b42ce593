/*
 * Binds a list of Service entries to expandable rows built on MyViewHolderWithChild. Each bind
 * loads the image, sets title and details, and restores the row's open or closed state from
 * expandState. It also installs a listener that flips the toggle label and records the new state
 * whenever the layout opens or closes. Tapping the label toggles the layout.
 */
package www.stalwartsoft.com.shrikrishnaassociates.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import www.stalwartsoft.com.shrikrishnaassociates.Model.Service;
import www.stalwartsoft.com.shrikrishnaassociates.Model.VolleySingleton;
import www.stalwartsoft.com.shrikrishnaassociates.R;

public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Service> services;
    private Context context;

    ImageLoader imageLoader;

    /**
     * Maps adapter position to expanded state; a position with no entry reads as false, meaning
     * collapsed.
     */
    SparseBooleanArray expandState = new SparseBooleanArray();

    public ServiceAdapter(Context context, ArrayList<Service> data) {
        this.services = data;
        this.context = context;
        // The loop starts at 1, so position 0 gets no entry, but it still reads false; every row
        // begins collapsed.
        for (int i = 1; i < data.size(); i++) {
            expandState.append(i, false);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context replaces the constructor's one, and it is what the holder later
        // casts to HomeActivity.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.service_layout, parent, false);
        return new MyViewHolderWithChild(view, services, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder parentHolder, final int position) {
        imageLoader = VolleySingleton.getInstance(context).getImageLoader();

        final MyViewHolderWithChild holder = (MyViewHolderWithChild) parentHolder;
        final Service data = services.get(position);
        holder.imageView.setImageUrl(data.getUrl(), imageLoader);
        // Non-recyclable holders are never rebound to another position. So the listener below,
        // which captures this position, only ever updates its own row's state.
        holder.setIsRecyclable(false);
        holder.title.setText(data.getTitle());
        holder.details.setText(data.getDetails());
        holder.expandableLayout.setInRecyclerView(true);
        holder.expandableLayout.setExpanded(expandState.get(position));
        holder.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                expandState.put(position, true);
                holder.plus.setText("Hide details....");
            }

            @Override
            public void onPreClose() {
                holder.plus.setText("See details....");
                expandState.put(position, false);
            }
        });

        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.expandableLayout.toggle();
            }
        });
    }

    @Override
    public int getItemCount() {
        return services.size();
    }
}
