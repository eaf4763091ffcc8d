/*
 * Shows the doctor's name and a QR code of the personal home-page URL. The URL is realUrl of API
 * plus USERHOME, with the user id appended. The code is rendered pixel by pixel into a 400×400
 * bitmap.
 */
package com.melderia.doctorxy.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.bean.UserInfo;
import com.melderia.doctorxy.http.CommonLemonRequest;

/** 我的二维码：医生的名字和个人主页地址的二维码 */
public class MycodeFragment extends BaseFragment {

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_mycode, null);
    }

    @Override
    public void initNewView() {
        initTitle("我的二维码");
    }

    @Override
    public void initData() {
        UserInfo info = MyApplication.getUserInfo();
        ((TextView) view.findViewById(R.id.text_name)).setText(info.getName());
        // The user id is appended after realUrl, so only the base path is passed through it.
        String url = CommonLemonRequest.realUrl(DoctorChatApi.API + DoctorChatApi.USERHOME) + info.getUserid();
        try {
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 400, 400);
            // Pixels are stored row-major as y*400+x; for example, x=5, y=2 is index 805.
            int[] pixels = new int[400 * 400];
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    // Set matrix modules become black and unset ones become white.
                    pixels[y * 400 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.ARGB_8888);
            ((ImageView) view.findViewById(R.id.img_code)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            // If encoding fails, the image view keeps whatever it showed before, and only the
            // stack trace is logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
