/*
 * Shows one enquiry from the argument bundle that the list passes: its fields as text lines, its
 * photo through the shared image loader, and call and delete buttons. Calling asks for CALL_PHONE
 * when it is missing and retries from the permission callback. Deleting reuses
 * EnquiryFragment.post, which on success pops the back stack back to the list.
 */
package www.stalwartsoft.com.shrikrishnaassociates.home_fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.*;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.Collections;

import www.stalwartsoft.com.shrikrishnaassociates.Model.*;
import www.stalwartsoft.com.shrikrishnaassociates.R;

/** One enquiry and its photo, from the list's bundle; it can be deleted or the enquirer called. */
public class DetailsFragment extends Fragment {
    /**
     * Sets the order of the text lines; a key missing from the bundle prints as "null".
     */
    private static final String[] KEYS = {"id", "name", "phone", "email", "address", "subject", "description", "date"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        Bundle bundle = getArguments();
        StringBuilder builder = new StringBuilder();
        for (String key : KEYS) {
            // bundle.get keeps each value's type, so the int id prints as a number, e.g. "id: 1".
            builder.append(key).append(": ").append(bundle.get(key)).append("\n");
        }
        ((TextView) view.findViewById(R.id.details)).setText(builder.toString().trim());
        ((NetworkImageView) view.findViewById(R.id.image))
                .setImageUrl(bundle.getString("url"), VolleySingleton.getInstance(getActivity()).getImageLoader());
        view.findViewById(R.id.call).setOnClickListener(v -> call());
        // The id travels as text, e.g. 1 becomes "1"; after success the pop rebuilds the list's
        // view, which fetches the enquiries again.
        view.findViewById(R.id.delete).setOnClickListener(v -> EnquiryFragment.post(this, Constants.DELETEDATA,
                Collections.singletonMap("id", "" + bundle.getInt("id")), R.string.deleted));
        return view;
    }

    private void call() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives later in onRequestPermissionsResult, so no call starts on this
            // click.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, Constants.REQUEST_CALL);
        } else {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getArguments().getString("phone"))));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial or an empty result does nothing; a grant runs call() again, which now passes
        // the check and dials.
        if (requestCode == Constants.REQUEST_CALL && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call();
        }
    }
}
