/*
 * Holds the views of one service row: title, image, collapsible detail text with its toggle label,
 * and a booking button. The adapter fills these views; this holder only wires the booking click.
 * That click looks up the service at the row's current adapter position and passes its title in a
 * Bundle to a new EnquiryFragment. It then replaces the HomeActivity container with that fragment,
 * keeping the previous screen on the back stack.
 */
package www.stalwartsoft.com.shrikrishnaassociates.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

import java.util.List;

import www.stalwartsoft.com.shrikrishnaassociates.Model.Service;
import www.stalwartsoft.com.shrikrishnaassociates.R;
import www.stalwartsoft.com.shrikrishnaassociates.home.HomeActivity;
import www.stalwartsoft.com.shrikrishnaassociates.home_fragment.EnquiryFragment;

class MyViewHolderWithChild extends RecyclerView.ViewHolder {
    Button booking;
    TextView title, plus, details;
    NetworkImageView imageView;
    Context context;
    ExpandableLinearLayout expandableLayout;
    private List<Service> services;

    public MyViewHolderWithChild(View itemView, final List<Service> services, final Context context) {
        super(itemView);
        this.services = services;
        this.context = context;
        title = itemView.findViewById(R.id.title);
        details = itemView.findViewById(R.id.textViewChild);
        imageView = itemView.findViewById(R.id.image);
        plus = itemView.findViewById(R.id.button);
        expandableLayout = itemView.findViewById(R.id.expandable);
        booking = itemView.findViewById(R.id.booking);

        booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so it matches the row's current place in the shared list.
                int position = getAdapterPosition();
                Service service = services.get(position);
                Bundle bundle = new Bundle();
                // Only the title is handed on; the enquiry screen gets no other service field.
                bundle.putString("title", service.getTitle());
                EnquiryFragment enquiryFragment = new EnquiryFragment();
                enquiryFragment.setArguments(bundle);
                // Requires the Context to be a HomeActivity; ServiceAdapter passes the parent
                // view's context.
                FragmentTransaction transaction = ((HomeActivity) context).getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.replace(R.id.container, enquiryFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }
}
