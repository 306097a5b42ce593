/*
 * Drives the whole app under Robolectric against a local AppServer; the JVM proxy properties send
 * every HTTP request to it, so the app's own URLs stay unchanged. Each test starts a fresh server
 * and HomeActivity, acts through views, menu items and simulated activity results, then checks
 * screens, toasts and the server's stored enquiries and photos. Replies arrive on Volley's threads
 * and are posted to the main looper, so waitUntil polls while running that looper.
 */
package www.stalwartsoft.com.shrikrishnaassociates;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.ByteArrayInputStream;
import java.nio.file.*;
import java.time.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import stub.AppServer;
import www.stalwartsoft.com.shrikrishnaassociates.home.HomeActivity;
import www.stalwartsoft.com.shrikrishnaassociates.home_fragment.*;

import static android.Manifest.permission.CALL_PHONE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    AppServer server;
    HomeActivity activity;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which port() reads back.
        server = new AppServer(0);
        // Java's HTTP connections honour these properties for plain http, so a request to any host
        // reaches the stub, which routes on the path alone.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the fragment transaction that onCreate committed, so HomeFragment is in place
        // before a test starts.
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Up to 100 rounds of a 50 ms real sleep, about 5 seconds in all, each letting background
     * threads work and then running main-looper tasks due within 100 ms; fails if done is still
     * false afterwards.
     */
    void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The fragment now in the container, that is, the screen being shown.
     */
    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    TextView text(int id) {
        return activity.findViewById(id);
    }

    String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    boolean hasImage(View parent, int id) {
        return ((ImageView) parent.findViewById(id)).getDrawable() != null;
    }

    /**
     * On the home screen the list sits inside R.id.services, while the enquiry list is the
     * fragment's root view; the row must already be laid out, or findViewHolderForAdapterPosition
     * gives null.
     */
    View row(int position) {
        View list = screen().getView();
        list = list instanceof RecyclerView ? list : list.findViewById(R.id.services);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Opens the form for row service and types the name; an empty name leaves the field blank.
     */
    void book(int service, String name) throws InterruptedException {
        row(service).findViewById(R.id.booking).performClick();
        waitUntil(() -> screen() instanceof EnquiryFragment);
        text(R.id.name).setText(name);
    }

    /**
     * Counts the rows laid out as children, which equals the list size only while every row fits
     * on screen.
     */
    void waitForList(int count) throws InterruptedException {
        waitUntil(() -> screen() instanceof EnquiriesFragment && ((ViewGroup) screen().getView()).getChildCount() == count);
    }

    /**
     * Seeds the server directly, without the form: ids 1 and 2, each field set to name-field such
     * as "Ravi-phone", and the placeholder photo stored under each name. Then it opens the list
     * from the menu.
     */
    void listTwoEnquiries() throws Exception {
        for (String name : new String[]{"Asha", "Ravi"}) {
            Map<String, String> form = new HashMap<>();
            for (String field : AppServer.FIELDS) {
                form.put(field, name + "-" + field);
            }
            form.put("name", name);
            // Plain Base64, which the server's MIME decoder also accepts.
            form.put("image", Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("stubs/server/placeholder.jpg"))));
            server.add(form);
        }
        shadowOf(activity).clickMenuItem(R.id.enquiries);
        waitForList(2);
    }

    /**
     * A result of 0 means granted and -1 denied; the permission request shows up as a started
     * activity, and its answer is fed back as that activity's result for
     * DetailsFragment.onRequestPermissionsResult.
     */
    void answerCallPermission(int result) {
        click(R.id.call);
        if (result == 0) {
            // The grant is recorded before the result because call() checks the permission again.
            shadowOf(activity.getApplication()).grantPermissions(CALL_PHONE);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), -1, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void launcherOpensHomeScreen() {
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void slidesShowSeventeenServicesWithImages() throws Exception {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Seventeen slides, the first titled "APP membrane"; its image arrives later, hence the
        // wait.
        assertEquals(17, pager.getAdapter().getCount());
        assertEquals("APP membrane", text(pager, R.id.textview1));
        waitUntil(() -> hasImage(pager, R.id.imageview));
    }

    @Test
    public void servicesOpenAndCloseDetailsBetweenDividers() throws Exception {
        View first = row(0), plus = first.findViewById(R.id.button), details = first.findViewById(R.id.expandable);
        assertEquals("APP membrane", text(first, R.id.title));
        waitUntil(() -> hasImage(first, R.id.image));
        plus.performClick();
        // Visibility 0 is VISIBLE and 8 is GONE; the button label switches between Hide and See on
        // each click.
        assertEquals("Hide details.... 0", text(first, R.id.button) + " " + details.getVisibility());
        plus.performClick();
        assertEquals("See details.... 8", text(first, R.id.button) + " " + details.getVisibility());
        // The divider leaves a 2-pixel gap between consecutive rows.
        assertEquals(2, row(1).getTop() - row(0).getBottom());
    }

    @Test
    public void bookingOpensFormForServiceAndBackReturns() throws Exception {
        // Row 2's title becomes the form's subject.
        book(2, "");
        assertEquals("Toiles & bathroom waterproofing", text(R.id.subject).getText());
        activity.onBackPressed();
        waitUntil(() -> screen() instanceof HomeFragment);
    }

    @Test
    public void enquiriesWithPickedAndTakenPhotosReachServer() throws Exception {
        book(1, "Asha");
        for (int id : new int[]{R.id.phone, R.id.email, R.id.address, R.id.description}) {
            text(id).setText("Asha " + activity.getResources().getResourceEntryName(id));
        }
        click(R.id.gallery);
        Uri picked = Uri.parse("content://media/1");
        // Registered so the content resolver can open the picked URI; the test checks only that a
        // preview appears.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[8]));
        // -1 is RESULT_OK.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), -1, new Intent().setData(picked));
        assertTrue(hasImage(screen().getView(), R.id.photo));
        click(R.id.send);
        waitUntil(() -> screen() instanceof HomeFragment && "Enquiry sent".equals(getTextOfLatestToast()));
        // The server's TreeMap prints keys in order; the photo is kept apart from the enquiry map,
        // and the date is the server's today.
        assertEquals("{address=Asha address, date=" + LocalDate.now() + ", description=Asha description, email=Asha email, "
                + "name=Asha, phone=Asha phone, subject=Basement waterproofing}", server.enquiries.get(1).toString());

        book(0, "Ravi");
        click(R.id.camera);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), -1,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        click(R.id.send);
        // Ravi's camera thumbnail counts as received once a photo is stored under his name.
        waitUntil(() -> server.photos.keySet().equals(Set.of("Asha", "Ravi")));
    }

    @Test
    public void menuListsEnquiriesFromServer() throws Exception {
        listTwoEnquiries();
        // Row 1 is Ravi's enquiry: date, name and phone on three lines.
        assertEquals(LocalDate.now() + "\nRavi\nRavi-phone", text(row(1), R.id.details));
        waitUntil(() -> hasImage(row(0), R.id.image));
    }

    @Test
    public void detailsShowEnquiryCallOnceGrantedAndDelete() throws Exception {
        listTwoEnquiries();
        row(0).performClick();
        waitUntil(() -> screen() instanceof DetailsFragment && hasImage(screen().getView(), R.id.image));
        // Lines follow the order of DetailsFragment's KEYS; Asha's enquiry got id 1 as the first
        // one added.
        assertEquals("id: 1\nname: Asha\nphone: Asha-phone\nemail: Asha-email\naddress: Asha-address\nsubject: Asha-subject\n"
                + "description: Asha-description\ndate: " + LocalDate.now(), text(R.id.details).getText().toString());
        // Denied first, so no call starts; the grant that follows makes the retried call() start
        // ACTION_CALL.
        answerCallPermission(-1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        answerCallPermission(0);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:Asha-phone", call.getAction() + " " + call.getDataString());
        click(R.id.delete);
        waitForList(1);
        // Deleting id 1 also drops Asha's photo, because the server files photos by name.
        assertEquals("[2] [Ravi]", server.enquiries.keySet() + " " + server.photos.keySet());
    }

    @Test
    public void formRefusesEmptyNameAndScreensStayWhenServerFails() throws Exception {
        // With an empty name, send sets an error and posts nothing.
        book(0, "");
        click(R.id.send);
        assertNotNull(text(R.id.name).getError());
        text(R.id.name).setText("Asha");
        // With the server stopped the POST fails: the form stays with its text and nothing is
        // stored.
        server.stop();
        click(R.id.send);
        waitUntil(() -> "Could not reach the server".equals(getTextOfLatestToast()));
        assertEquals("Asha [] true", text(R.id.name).getText() + " " + server.enquiries.keySet() + " " + (screen() instanceof EnquiryFragment));
        activity.onBackPressed();
        shadowOf(activity).clickMenuItem(R.id.enquiries);
        // Opening the list now fails too, which gives a second network-error toast.
        waitUntil(() -> shownToastCount() == 2);
    }
}
