/*
 * Hosts the app's fragment screens and moves between them: the launch screen is added once, and
 * the options menu swaps in the enquiry list on the back stack.
 */
package www.stalwartsoft.com.shrikrishnaassociates.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.*;

import www.stalwartsoft.com.shrikrishnaassociates.R;
import www.stalwartsoft.com.shrikrishnaassociates.home_fragment.*;

/** Shows the screens in R.id.container, home first; the action bar opens the enquiries. */
public class HomeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Skipped after recreation, because the fragment manager restores the shown fragment
        // itself and adding here would stack a second HomeFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item's id is not checked, so every menu entry opens the list; addToBackStack lets
        // Back return to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new EnquiriesFragment())
                .addToBackStack(null).commit();
        return true;
    }
}
