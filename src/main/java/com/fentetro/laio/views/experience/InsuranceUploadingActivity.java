/*
 * Lets the user crop and upload the front and back ID images for a driving insurance order, either
 * a new order (InsId 0) or an existing one being corrected. Each crop from goCrop is shown at once
 * through doResult. Bitmap2StringTask also turns it into a JPEG string that fills mImageA or
 * mImageB. The submit button sends both strings with request 10369, and messageBack handles the
 * reply. mVoucherFace is the shared state that tells the crop callback which side the image
 * belongs to, so onClick must set it before calling goCrop.
 */
package com.fentetro.laio.views.experience;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.BitmapUtil;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.CrashHandler;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.common.StringUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.database.ImageCacheAdaper;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.phone.Iphoto;
import com.fentetro.sdk.widget.phone.Photo;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学车保险上传页面
 *
 */
public class InsuranceUploadingActivity extends BaseStuActivity implements android.view.View.OnClickListener {

    public static final int VOUCHERTYPE_COACH = 2;

    public static final int VOUCHERTYPE_DRIVING = 4;

    public static final int VOUCHERTYPE_CAR = 6;

    InsuranceApplicantData insuranceApplicantData;

    private TextView tv_InsIDCheckMsg;
    private TextView mTxtTitleFront;
    private ImageView mImgFrontVoucher;
    private Button mBtnFrontUpload;

    private TextView mTxtTitleBack;
    private ImageView mImgBackVoucher;
    private Button mBtnBackUpload;

    Widget_Button btn_submit;

    /**
     * Bundle keys shared by String2BitmapTask, which fills the message, and mHandler, which reads
     * it back.
     */
    private final String Type_Key = "Type";
    private final String Bitmap_Key = "Bitmap";

    /**
     * Side markers; doResult and Bitmap2StringTask match them against mVoucherFace ignoring case.
     */
    private final String FACK_FRONT = "A";
    private final String FACK_BACK = "B";

    private int ObjectType = 1;
    private int mVoucherType = 0; // 凭证类型
    private String mVoucherFace = FACK_FRONT; // A:凭证正面；B：凭证反面。

    /**
     * Multiplies a size from mTypeSise to give the crop output size in pixels. Each size is cut to
     * a whole number before scaling, so 85.6 becomes 850, not 856.
     */
    private int mScale = 10;
    // 各凭证类型的尺寸 (宽, 高)，按 mVoucherType 取值
    private float[][] mTypeSise = new float[][]{
            {66, 96},
            {85.6f, 54f},
            {95f, 66f},
            {90f, 62f},
            {95f, 66f},
            {95f, 66f},
            {80f, 60f},
    };

    private ImageCacheAdaper imageCacheAdaper = null;
    private boolean isChange = false;


    /**
     * Handles the reply to the submit request. Code, InsId and Content each keep their default
     * when the key is absent. A reply that fails to parse leaves Code at 0, so it falls to the
     * dialog branch with whatever Content was read before the failure.
     */
    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        Loading.close();
        switch (code) {
            case 10369: {
                int Code = 0;

                int rInsId = 0;
                String Content = "";

                try {
                    JSONObject jo = new JSONObject(result);
                    if (jo.has("Code"))
                        Code = jo.getInt("Code");
                    if (jo.has("InsId"))
                        rInsId = jo.getInt("InsId");
                    if (jo.has("Content"))
                        Content = jo.getString("Content");
                } catch (JSONException e) {
                }
                // On success, a new order (InsId 0) opens InsuranceDetailsActivity with the id the
                // server returned, while a resubmission only reports RESULT_OK to its caller. Both
                // cases then close this screen.
                if (Code == 1) {
                    // 如果是新订单
                    if (InsId == 0) {
                        Intent intent = new Intent();
                        intent.setClass(this, InsuranceDetailsActivity.class);
                        intent.putExtra("InsId", rInsId);
                        this.startActivity(intent);
                    } else
                        setResult(RESULT_OK);
                    finish();
                } else {
                    Utils.showDialog(this, Content, null);
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {

    }

    private int InsId = 0;
    private String front = "";
    private String back = "";
    private String InsIDCheckMsg = "";
    private String mImageA = "", mImageB = "";

    /**
     * Reads the voucher type from param_key, which defaults to 1 and so selects the {85.6, 54}
     * size. It also reads the order id, plus the stored image URLs and check message that are only
     * used when correcting an existing order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.insuranceuploadingactivity);

        imageCacheAdaper = new ImageCacheAdaper(this);
        Intent intent = getIntent();
        mVoucherType = intent.getIntExtra("param_key", 1);
        InsId = intent.getIntExtra("InsId", 0);

        front = intent.getStringExtra("front");
        back = intent.getStringExtra("back");
        InsIDCheckMsg = intent.getStringExtra("InsIDCheckMsg");
        initView();


    }


    public void initView() {
        tv_InsIDCheckMsg = (TextView) findViewById(R.id.tv_InsIDCheckMsg);
        mTxtTitleFront = (TextView) findViewById(R.id.txtTitle_front);
        mImgFrontVoucher = (ImageView) findViewById(R.id.imgFront_voucher);
        mBtnFrontUpload = (Button) findViewById(R.id.btnFront_upload);

        mTxtTitleBack = (TextView) findViewById(R.id.txtTitle_back);
        mImgBackVoucher = (ImageView) findViewById(R.id.imgback_voucher);
        mBtnBackUpload = (Button) findViewById(R.id.btnback_upload);

        btn_submit = (Widget_Button) findViewById(R.id.btn_submit);

        mImgFrontVoucher.setOnClickListener(this);
        mBtnFrontUpload.setOnClickListener(this);
        mImgBackVoucher.setOnClickListener(this);
        mBtnBackUpload.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // Only an existing order shows the server's check message and loads its current front and
        // back images; a new order keeps the layout's defaults.
        if (InsId != 0) {
            // 显示验证不通过信息
            if (InsIDCheckMsg.length() > 0) {
                tv_InsIDCheckMsg.setText(InsIDCheckMsg);
                tv_InsIDCheckMsg.setVisibility(View.VISIBLE);
            } else {
                tv_InsIDCheckMsg.setVisibility(View.GONE);
            }

            ImageLoaderUtil.displayIndexSmallSizeImage(front, mImgFrontVoucher, R.drawable.stu_index_ad);
            ImageLoaderUtil.displayIndexSmallSizeImage(back, mImgBackVoucher, R.drawable.stu_index_ad);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFront_upload:
                // mVoucherFace must be set before goCrop, because the crop callback reads it when
                // the crop finishes. For type 1 the crop is 85 * 10 by 54 * 10, which gives 850 x
                // 540.
                mVoucherFace = FACK_FRONT;
                goCrop(
                        ((int) mTypeSise[mVoucherType][0]) * mScale,
                        ((int) mTypeSise[mVoucherType][1]) * mScale
                );
                break;

            case R.id.btnback_upload:
                mVoucherFace = FACK_BACK;
                goCrop(
                        ((int) mTypeSise[mVoucherType][0]) * mScale,
                        ((int) mTypeSise[mVoucherType][1]) * mScale
                );
                break;

            case R.id.btn_submit:

                //首次提交判断
                if (InsId == 0 && (mImageA.length() == 0 || mImageB.length() == 0)) {
                    Utils.showDialog(this, "身份证正反两面都需要上传", null);
                    break;
                }
                //非首次提交判断
                if (InsId != 0 && mImageA.length() == 0 && mImageB.length() == 0) {
                    Utils.showDialog(this, "身份证正反两面至少修改一个图片", null);
                    break;
                }
                // Closed in messageBack when the reply arrives.
                Loading.show(this);


                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("InsId", InsId);
                    jsonObject.put("IDFrontImg", mImageA);
                    jsonObject.put("IDBackImg", mImageB);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DataLoadTask.getInstance().loadData((short) 10369, jsonObject.toString(), this);


                break;

            default:
                break;
        }

    }

    /**
     * Created on the main thread, so String2BitmapTask can post its decoded bitmap here from a
     * background thread and have doResult display it on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String type = bundle.getString(Type_Key);
                    Bitmap bitmap = bundle.getParcelable(Bitmap_Key);
                    doResult(type, bitmap);
                }
            }

        }
    };

    /**
     * Opens the cropper at the given output size, with the aspect ratio expressed in hundredths.
     * For example, 850 x 540 gives aspectX = (int)(1.574 * 100) = 157 against aspectY 100. On
     * completion a null bitmap is ignored; otherwise the image is shown right away and encoded in
     * the background.
     */
    public void goCrop(final int with, final int height) {
        Photo.create(this).//
                setCrop(true).setWidth(with).setHeight(height).//
                setAspectX(((int) ((float) with / (float) height * 100f))).
                setAspectY(100).//
                setCompleteListener(new Iphoto() {
            @Override
            public void complete(Bitmap bitmap) {
                if (bitmap != null) {
                    doResult(mVoucherFace, bitmap);
                    new Bitmap2StringTask(mVoucherFace).execute(bitmap, with, height);// bitmap是已经裁剪之后的bitmap
                }
            }
        });

    }

    /**
     * 显示正：反：面图片
     *
     * @param type
     * @param image
     */
    public void doResult(String type, Bitmap image) {
        // Matching is by substring after upper-casing, so "a" or "A" selects the front. A type
        // containing neither letter changes nothing.
        if (type.toUpperCase().contains(FACK_FRONT)) {
            mImgFrontVoucher.setImageBitmap(image);
        } else if (type.toUpperCase().contains(FACK_BACK)) {
            mImgBackVoucher.setImageBitmap(image);
        }
    }

    /**
     * 把bitmap 转换string 异步
     */
    class Bitmap2StringTask extends AsyncTask<Object, Integer, String> {
        String type;

        Bitmap2StringTask(String type) {
            this.type = type;
        }

        /**
         * Runs off the main thread. It compresses the bitmap in param[0] to JPEG at quality 75 and
         * turns the bytes into a string with StringUtil.byte2HexStr.
         */
        @Override
        protected String doInBackground(Object... param) {
            Bitmap bitmap = (Bitmap) param[0];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            return StringUtil.byte2HexStr(baos.toByteArray());
        }

        /**
         * Runs on the main thread, so the writes to mImageA and mImageB are seen by the submit
         * check in onClick. A null result leaves the previous string in place.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {

                if (type.equalsIgnoreCase("A")) {
                    mImageA = result;
                } else if (type.equalsIgnoreCase("B")) {
                    mImageB = result;
                }
            }

        }
    }

    /**
     * 把String 转换bitmap 异步
     */
    class String2BitmapTask extends AsyncTask<String, Integer, Boolean> {
        public String type;
        public String updateTime;
        /**
         * This task's own cache adapter, released at the end of onPostExecute.
         */
        ImageCacheAdaper adaper = new ImageCacheAdaper(InsuranceUploadingActivity.this);

        String2BitmapTask(String type, String updateTime) {
            this.type = type;
            this.updateTime = updateTime;
        }

        /**
         * Decodes the string into a bitmap and posts it to mHandler for display. It then saves the
         * bitmap as UserUUID_type.jpg under APP_IMAGE_PATH. Any exception is passed to
         * CrashHandler and makes the task return false.
         */
        @Override
        protected Boolean doInBackground(String... param) {
            boolean isOk = true;
            try {
                String bitmapData = param[0];

                Bitmap bitmap = BitmapUtil.getBitmapFromHexString(bitmapData);

                Message msg = mHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString(Type_Key, type);
                bundle.putParcelable(Bitmap_Key, bitmap);
                msg.setData(bundle);
                msg.sendToTarget();

                String path = ConfigAll.APP_IMAGE_PATH + ConfigAll.UserUUID + "_" + type + ".jpg";
                BitmapUtil.saveBitmaptoFile(bitmap, path);

            } catch (Exception e) {
                e.printStackTrace();
                CrashHandler.getInstance().handleCrashInfo(e);
                isOk = false;
            }

            return isOk;
        }

        /**
         * On success, records the saved file name and updateTime for this user and type: it
         * updates the row if one exists and inserts one otherwise. On failure it only logs.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                mylog.i("更新数据库type：" + type);
                if (adaper.query(ConfigAll.UserUUID, type) != null) {
                    adaper.update(ConfigAll.UserUUID, type, ConfigAll.UserUUID + "_" + type + ".jpg", updateTime);
                } else {
                    adaper.insert(ConfigAll.UserUUID, type, ConfigAll.UserUUID + "_" + type + ".jpg", updateTime);
                }
            } else {
                mylog.i("String 转 bitmap 失败 |type：" + type);
            }
            adaper = null;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the image strings, which can be large, when the screen is destroyed.
        mImageA = null;
        mImageB = null;
        System.gc();
    }


    @Override
    protected void setTitleFunc() {
        setTitle("学车保险");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    /**
     * Id 0 is the back button added in setActionBarButtonFunc; isChange decides which result goes
     * back to the caller.
     */
    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 0:
                if (isChange)
                    setResult(RESULT_OK);
                else
                    setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
