/*
 * Image replacement screen: initData shows the current photo or certificate from the cached user
 * info, and the submit button opens a system picker. onActivityResult reads the chosen image into
 * memory, Base64-encodes it and hands it to upload, which posts userid, type and the image to
 * SAVEIMAGE under a loading view; on result "0" it finishes with key photo or certificate and the
 * returned data as value.
 */
package com.melderia.doctorxy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.UserInfo;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.WinToast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** 头像（type 1）或资格证书（type 2）：显示当前图片，选一张新图上传后返回其地址 */
public class CommonImgFragment extends BaseFragment {

    private int type;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_commonimg, null);
    }

    @Override
    public void initNewView() {
        // Kept in a field because initData, upload and the response key all branch on it; any
        // value other than 1 is treated as the certificate.
        type = getArguments().getInt("type");
        initTitle(type == 1 ? "头像" : "资格证书");
        view.findViewById(R.id.text_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        UserInfo info = MyApplication.getUserInfo();
        Glide.with(this).load(type == 1 ? info.getPhoto() : info.getCertificate())
                .placeholder(R.drawable.photo_defaul).into((ImageView) view.findViewById(R.id.img_content));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_submit:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // onActivityResult does not check request code 1; it handles any OK result that
                // carries data.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null Intent ends here without uploading.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // try-with-resources closes the picker's stream even if reading fails; an IOException
        // shows a toast instead of uploading.
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream and up to 8192 bytes per call, so a 20000-byte
            // image needs at least three reads.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP keeps the Base64 text on one line with no inserted newlines, so it goes out
            // as a single form value.
            upload(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            WinToast.toast(context, "读取图片失败");
        }
    }

    private void upload(String image) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", MyApplication.getUserInfo().getUserid() + "");
        params.put("type", type + "");
        params.put("image", image);
        // Both listeners dismiss this loading view, so it closes on success, on a server error and
        // on a network failure alike.
        LoadingView.show(context);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + DoctorChatApi.SAVEIMAGE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LoadingView.dismisss();
                if ("0".equals(response.optString("result"))) {
                    Intent intent = new Intent();
                    intent.putExtra("key", type == 1 ? "photo" : "certificate");
                    intent.putExtra("value", response.optString("data"));
                    context.setResult(Activity.RESULT_OK, intent);
                    context.finish();
                } else {
                    WinToast.toast(context, response.optString("error"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingView.dismisss();
                VolleyErrorHelper.getMessage(error, context);
            }
        }));
    }
}
