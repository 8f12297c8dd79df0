/*
 * Covers the visitor screens: booking a visitor in ReservationActivity, then its records and
 * details, refusing an end before the start, and the owner's own pass in OwnerGuardActivity. setUp
 * logs in as an owner and stores area a1 and SecondTubeId t1 in shared preferences. pickTime
 * drives the time picker dialog by walking its view tree, and layout gives a RecyclerView a 480 by
 * 800 frame so its holders exist. The checks compare the screens with rows in the stub server's
 * "visits" table, and the first test also decodes the served QR image with ZXing.
 */
package cn.fennoto.jiajia.feature.life.visitors;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.utils.SPFUtil;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login("13800000001", "owner123");
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "a1");
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "SecondTubeId", "t1");
    }

    /** Today plus days, at hour:00. */
    private static Calendar day(int days, int hour) {
        // For example, day(1, 10) is tomorrow at 10:00:00; Calendar.add rolls over month and year
        // ends, and milliseconds are left as they were.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c;
    }

    private static void views(View v, Class<?> type, List<View> out) {
        // A depth-first walk that adds a view before its children, so the collected views follow
        // the order of the view tree.
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** Taps the time field, turns the picker's columns to this time and submits. */
    private static void pickTime(ReservationActivity booking, int field, Calendar c) {
        booking.findViewById(field).performClick();
        TestSupport.waitFor(() -> true);
        // The latest dialog is taken to be the picker just opened by the tap above.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> columns = new ArrayList<>();
        views(picker, NumberPicker.class, columns);
        // MONTH is zero-based, so 1 is added: January gives 1. The six values are set in order on
        // the first six NumberPickers found, so the walk must meet the columns as year, month,
        // day, hour, minute, second.
        int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        for (int i = 0; i < values.length; i++) ((NumberPicker) columns.get(i)).setValue(values[i]);
        List<View> texts = new ArrayList<>();
        views(picker, TextView.class, texts);
        // Every TextView reading 确定 in the dialog is clicked, which submits the chosen time.
        for (View t : texts) if ("确定".equals(((TextView) t).getText().toString())) t.performClick();
        TestSupport.waitFor(() -> true);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    @Test
    public void aBookedVisitorGetsTheServersCodeAndShowsInTheRecordsAndDetails() throws Exception {
        ReservationActivity booking = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        // The owner's name is filled in from the login.
        assertEquals("王业主", text(booking.getWindow().getDecorView(), R.id.tv_name));
        ((EditText) booking.findViewById(R.id.edt_name)).setText("张三");
        // Choosing woman is stored as VisitorSex 2 and shown in the records as 女.
        booking.findViewById(R.id.rb_woman).performClick();
        pickTime(booking, R.id.tv_start_time, day(1, 10));
        pickTime(booking, R.id.tv_stop_time, day(2, 18));
        ((EditText) booking.findViewById(R.id.edt_phone)).setText("13700000000");
        // The person visited (getBeInterviewedList) has come back by the time the user is done.
        long typed = System.currentTimeMillis() + 500;
        // Waits until half a second after the form was filled before booking.
        TestSupport.waitFor(() -> System.currentTimeMillis() > typed);
        booking.findViewById(R.id.btn_reservation).performClick();
        // The booking succeeded once the code dialog fragment is shown under the tag
        // codeDialogFragment.
        TestSupport.waitFor(() -> booking.getSupportFragmentManager().findFragmentByTag("codeDialogFragment") != null);

        JsonObject visit = StubServer.store().table("visits").get(0);
        // The visit is stored for the person visited, m1.
        assertEquals("m1", visit.get("BeVisitedPersonId").getAsString());
        assertEquals(2, visit.get("VisitorSex").getAsInt());
        // StartTime is stored as text in the format 年/月/日 HH:mm, for example tomorrow at 10:00.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(day(1, 10).getTime()), visit.get("StartTime").getAsString());
        DialogFragment code = (DialogFragment) booking.getSupportFragmentManager().findFragmentByTag("codeDialogFragment");
        // The dialog's imageUrl argument is the stored VisitorQRCode.
        assertEquals(visit.get("VisitorQRCode").getAsString(), code.getArguments().getString("imageUrl"));
        assertEquals("张三访客码", text(code.getView(), R.id.tv_name));
        // The code's picture is the QR code of the pass's code.
        BufferedImage qr = ImageIO.read(new URL(visit.get("VisitorQRCode").getAsString()));
        // The image's pixels are read as ARGB ints, one row of width pixels after another, which
        // is the layout RGBLuminanceSource takes.
        int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        // The QR image served at the code's URL must decode to the stored Code.
        assertEquals(visit.get("Code").getAsString(), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // The menu item itVisit starts the records screen, which is built from that started
        // intent.
        shadowOf(booking).clickMenuItem(R.id.itVisit);
        VisitorRecordActivity records = Robolectric.buildActivity(VisitorRecordActivity.class,
                shadowOf(booking).getNextStartedActivity()).setup().get();
        RecyclerView rv = (RecyclerView) records.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("张三", text(row, R.id.tv_name));
        assertEquals("女", text(row, R.id.tv_sex));

        // Tapping the record starts the details screen for that visit.
        row.performClick();
        Intent details = shadowOf(records).getNextStartedActivity();
        VisitDetailsActivity detail = Robolectric.buildActivity(VisitDetailsActivity.class, details).setup().get();
        TestSupport.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_name).equals("张三"));
        assertEquals(visit.get("EndTime").getAsString(), text(detail.getWindow().getDecorView(), R.id.tv_stop_time));
        // With no car number entered, the details show 无.
        assertEquals("无", text(detail.getWindow().getDecorView(), R.id.tv_car_num));
    }

    @Test
    public void anEndBeforeTheStartIsRefused() {
        ReservationActivity booking = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        // The end is picked a day before the start: it is refused with a toast and the end field
        // stays empty.
        pickTime(booking, R.id.tv_start_time, day(2, 10));
        pickTime(booking, R.id.tv_stop_time, day(1, 10));
        assertEquals("您选择的时间不合理，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(booking.getWindow().getDecorView(), R.id.tv_stop_time));

        ((EditText) booking.findViewById(R.id.edt_name)).setText("张三");
        // Booking without an end time is refused and no visit is stored.
        booking.findViewById(R.id.btn_reservation).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals("请选择访问结束时间", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.store().table("visits").isEmpty());
    }

    @Test
    public void theOwnerPassShowsHisNameAndHisOwnRecordsOnly() {
        // A visitor booked for the owner earlier: a record of his visitors, not of his own pass.
        JsonObject visitor = new JsonObject();
        // A visit for the owner's own visitors, stored before the pass opens, which must not
        // appear in his own records.
        visitor.addProperty("MemberId", "m1");
        visitor.addProperty("BeVisitedPersonId", "m1");
        visitor.addProperty("ThirdAreaId", "a1");
        visitor.addProperty("VisitorName", "访客甲");
        StubServer.store().insert("visits", visitor);

        OwnerGuardActivity pass = Robolectric.buildActivity(OwnerGuardActivity.class).setup().get();
        // The pass shows the logged-in owner's name and sex.
        assertEquals("业主姓名：王业主", text(pass.getWindow().getDecorView(), R.id.tvName));
        assertEquals("性别：男", text(pass.getWindow().getDecorView(), R.id.tvSex));
        // Opening the pass stores exactly one visit whose BeVisitedPersonId is "0".
        TestSupport.waitFor(() -> StubServer.store().where("visits", "BeVisitedPersonId", "0").size() == 1);

        shadowOf(pass).clickMenuItem(R.id.itVisit);
        OwnerVisitorActivity records = Robolectric.buildActivity(OwnerVisitorActivity.class,
                shadowOf(pass).getNextStartedActivity()).setup().get();
        RecyclerView rv = (RecyclerView) records.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        layout(rv);
        // The records list only the owner's own pass, not the visitor 访客甲.
        assertEquals("王业主", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
    }
}
