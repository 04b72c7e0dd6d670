/*
 * Walks the insurance flow: the list opened by key, the intro web page, the ID-photo upload and
 * the details of the new policy. It also covers the checks that refuse incomplete uploads. Photos
 * are fed in through pickPhoto, which registers PNG bytes with the content resolver and answers
 * the gallery intent that the upload button starts. Native graphics mode lets Bitmap.compress
 * produce real PNG data. Host.run calls let queued work finish before screens are read.
 */
package com.fentetro.laio.views.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.student.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** 学车保险: list, buy (intro page, ID photos, upload) and the new policy's details. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InsuranceJobTest extends UserFlow {

    @Test
    public void buyInsuranceWithIdPhotos() {
        Activity list = byKey(loggedIn(0), "m=0x2D");
        assertTrue(shows(list, "已生效"));
        // When policies exist, the intro web view and the lower buy button are hidden. The empty
        // list in the second test shows them instead.
        assertEquals(View.GONE, list.findViewById(R.id.wv_insurance).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.btn_buy).getVisibility());
        tap(list, "马上购买");
        Activity intro = Host.open(Host.next());
        WebView page = (WebView) intro.findViewById(R.id.wv_insurancewebview);
        assertEquals("http://127.0.0.1/h5/ins/intro.html", shadowOf(page).getLastLoadedUrl());
        // The buy button on the intro page leads to the upload screen, which Host.next picks up.
        intro.findViewById(R.id.btn_buy).performClick();

        Activity upload = Host.open(Host.next());
        pickPhoto(upload, R.id.btnFront_upload);
        pickPhoto(upload, R.id.btnback_upload);
        upload.findViewById(R.id.btn_submit).performClick();
        // The two-second run lets both photo uploads and the submit complete before the details
        // screen is looked for.
        Host.run(2000);
        Activity details = Host.open(started(InsuranceDetailsActivity.class));
        assertTrue(upload.isFinishing());
        assertTrue(text(details, R.id.tv_insurance_info).contains("保单状态：审核中"));
        // 投保人是登录的学员
        assertTrue(text(details, R.id.tv_insurance_info).contains("身份证号：510104199001011234"));
        // the list now holds the new application too
        Host.open(intent(InsuranceActivity.class));
        ListView rows = InsuranceActivity.pullListView.getRefreshableView();
        // Header rows are left out of the count.
        assertEquals(3, rows.getCount() - rows.getHeaderViewsCount());
    }

    @Test
    public void emptyListPhotoChecksAndLoginGate() {
        // InsId 0 is a new application, so both photos are required; picking only the front is
        // refused.
        Activity upload = Host.open(intent(InsuranceUploadingActivity.class).putExtra("InsId", 0));
        pickPhoto(upload, R.id.btnFront_upload);
        upload.findViewById(R.id.btn_submit).performClick();
        assertEquals("身份证正反两面都需要上传", prompt());

        Activity failed = Host.open(intent(InsuranceDetailsActivity.class).putExtra("InsId", 902));
        assertEquals("身份证核验不通过：身份证照片不清晰", text(failed, R.id.tv_insurance_checkmsg));
        failed.findViewById(R.id.btn_reupload).performClick();
        // Reupload starts the upload screen for a result, and it carries the earlier check message
        // into tv_InsIDCheckMsg.
        Activity again = Host.open(shadowOf(failed).getNextStartedActivityForResult().intent);
        assertEquals("身份证照片不清晰", text(again, R.id.tv_InsIDCheckMsg));
        again.findViewById(R.id.btn_submit).performClick();
        // On a reupload the rule changes: at least one of the two photos must be replaced, so
        // submitting with none replaced is refused.
        assertEquals("身份证正反两面至少修改一个图片", prompt());

        // Once the data stored under 10371 is cleared, the list shows the intro view, and the buy
        // button asks for a login.
        stored("10371").clear();
        Activity list = Host.open(intent(InsuranceActivity.class));
        assertEquals(View.VISIBLE, list.findViewById(R.id.wv_insurance).getVisibility());
        list.findViewById(R.id.btn_buy).performClick();
        assertEquals("您尚未登录，您需要登录后才能使用该功能", prompt());
    }

    /** Taps an upload button and hands back a picture from the gallery. */
    private static void pickPhoto(Activity upload, int button) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 900x600 bitmap compressed as PNG at quality 100 gives real image bytes for the app to
        // read.
        Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The button id goes into the URI, so the front and back photos get distinct addresses.
        Uri uri = Uri.parse("content://media/id" + button);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        upload.findViewById(button).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The result is delivered as if the user had picked the registered URI in the gallery.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // One second lets the app finish reading and handling the picture before the next step.
        Host.run(1000);
    }
}
