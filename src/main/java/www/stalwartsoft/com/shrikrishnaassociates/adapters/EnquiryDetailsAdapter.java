/*
 * Shows a list of Enquiry records in a RecyclerView and opens a detail screen for a tapped row.
 * onBindViewHolder writes date, name and phone as three lines and loads a picture through the
 * shared Volley image loader, using an address built from the name. Each ViewHolder keeps the same
 * list reference as the adapter. On click it copies the enquiry's fields into a Bundle and swaps a
 * DetailsFragment into the hosting HomeActivity's container.
 */
package www.stalwartsoft.com.shrikrishnaassociates.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import www.stalwartsoft.com.shrikrishnaassociates.Model.Enquiry;
import www.stalwartsoft.com.shrikrishnaassociates.Model.VolleySingleton;
import www.stalwartsoft.com.shrikrishnaassociates.R;
import www.stalwartsoft.com.shrikrishnaassociates.home.HomeActivity;
import www.stalwartsoft.com.shrikrishnaassociates.home_fragment.DetailsFragment;

public class EnquiryDetailsAdapter extends RecyclerView.Adapter<EnquiryDetailsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Enquiry> enquiries;
    /**
     * Reassigned from the Volley singleton on every bind; the holder does not keep it.
     */
    ImageLoader loader;

    public EnquiryDetailsAdapter(Context context, ArrayList<Enquiry> enquiries) {
        this.enquiries = enquiries;
        this.context = context;
    }

    @NonNull
    @Override
    public EnquiryDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.enquiry_details_layout, parent, false);
        return new ViewHolder(view, enquiries, context);
    }

    @Override
    public void onBindViewHolder(@NonNull EnquiryDetailsAdapter.ViewHolder holder, int position) {
        loader = VolleySingleton.getInstance(context).getImageLoader();
        Enquiry enq = enquiries.get(position);
        StringBuilder builder = new StringBuilder();
        // For date d, name n and phone p, the text is d, n and p on three separate lines.
        builder.append(enq.getDate()).append("\n").append(enq.getName()).append("\n").append(enq.getPhone());
        holder.details.setText(builder.toString());
        try {
            // The address is the upload folder, then the raw name, then .jpg. So name X gives
            // .../upload/X.jpg, and two enquiries with the same name share one picture. An
            // exception here is only printed, and the text stays bound.
            holder.imageView.setImageUrl("http://app-server.example/api/upload/" + enq.getName() + ".jpg", loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return enquiries.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView imageView;
        TextView details;
        ArrayList<Enquiry> enquiries;
        Context context;

        public ViewHolder(View itemView, final ArrayList<Enquiry> enquiries, final Context context) {
            super(itemView);
            this.enquiries = enquiries;
            this.context = context;
            imageView = itemView.findViewById(R.id.image);
            details = itemView.findViewById(R.id.details);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so it follows
                    // the row after list changes.
                    int position = getAdapterPosition();
                    Enquiry enquiry = enquiries.get(position);
                    Bundle bundle = new Bundle();
                    // These keys are what the detail fragment reads back; renaming one here needs
                    // the matching change on the reading side.
                    bundle.putInt("id", enquiry.getId());
                    bundle.putString("name",enquiry.getName());
                    bundle.putString("phone",enquiry.getPhone());
                    bundle.putString("email", enquiry.getEmail());
                    bundle.putString("address", enquiry.getAddress());
                    bundle.putString("subject", enquiry.getSubject());
                    bundle.putString("description", enquiry.getDescription());
                    bundle.putString("date",enquiry.getDate());
                    bundle.putString("url","http://app-server.example/api/upload/" + enquiry.getName() + ".jpg");
                    DetailsFragment detailsFragment = new DetailsFragment();
                    detailsFragment.setArguments(bundle);
                    // The cast means clicks only work when the Context is a HomeActivity; any
                    // other context throws ClassCastException here.
                    FragmentTransaction transaction = ((HomeActivity) context).getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Putting the transaction on the back stack lets Back undo the replace and
                    // return to the list.
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.container, detailsFragment);
                    transaction.commit();
                }
            });
        }
    }
}
