/*
 * Shows one hospital service: its title, a content image, a website text the user can copy, and
 * entry points to preview it, apply online and share it. initNewView reads the service name and id
 * from the arguments and binds the views. initData shows a loading view and requests the service
 * details. setData parses the reply into serivcesDetail and loads the content image as a bitmap
 * into target. target then measures that bitmap, loads the image again into mIvImg at a size
 * derived from it, and reveals the website text and hint.
 */
package com.melderia.doctorxy.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.LoginActivity;
import com.melderia.doctorxy.activity.PreviewActivity;
import com.melderia.doctorxy.activity.ServiceOnlineActivity;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.bean.SerivcesDetail;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.util.DensityUtils;
import com.melderia.doctorxy.util.SharedPreferencesData;
import com.melderia.doctorxy.view.ActionShareUserDialog;
import com.melderia.doctorxy.view.LoadingView;
import com.melderia.doctorxy.view.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicesDetailFragment extends BaseFragment {

    private View mTitleView;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private TextView mTvShare;
    private TextView mTvPreview;
    private TextView mTvWebsite;
    private int servicesid;
    private String servicesName;
    private TextView mTvWeHint;
    private TextView mTvOnline;
    private SerivcesDetail serivcesDetail;
    private ImageView mIvImg;
    /**
     * Base link used for sharing; initBundle appends the service id, so servicesid 12 makes it end
     * in "serviceid=12".
     */
    private String url="http://203.0.113.10:8080/doctorxy/services/serviceState.do?serviceid=";


    /**
     * Starting with an empty detail object lets the preview and share clicks read getImage and
     * getIcon before a response arrives, without a null reference.
     */
    public ServicesDetailFragment() {
        serivcesDetail = new SerivcesDetail();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_servicesdetail, null);
    }

    /**
     * The loading view shown here is dismissed in setData or in the error listener of getDetail.
     */
    @Override
    public void initData() {
        LoadingView.show(getActivity());
        getDetail();
    }

    @Override
    public void initNewView() {
        initBundle();
        initTitleView();
    }

    /**
     * With no arguments, servicesName stays null, servicesid stays 0 and url keeps its base value.
     */
    public void initBundle(){
        Bundle bundle = getArguments();
        if(bundle!=null) {
            servicesName = bundle.getString("name");
            servicesid=bundle.getInt("servicesid");
            url+=servicesid;
        }

    }


    private void initTitleView() {
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText(servicesName);
        mTvShare = mTitleView.findViewById(R.id.text_share);
        mTvShare.setOnClickListener(this);
        mTvShare.setVisibility(View.VISIBLE);

        mLlBack = mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
        mTvPreview = view.findViewById(R.id.tv_preview);
        mTvPreview.setOnClickListener(this);
        mTvWebsite = view.findViewById(R.id.tv_website);
        mTvWebsite.setOnClickListener(this);
        mTvWeHint = view.findViewById(R.id.tv_hint);
        // The website text and its hint stay hidden until target has shown the content image.
        mTvWebsite.setVisibility(View.GONE);
        mTvWeHint.setVisibility(View.GONE);
        mIvImg = view.findViewById(R.id.iv_img);
        mTvOnline = view.findViewById(R.id.tv_online);
        mTvOnline.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_website:
                // Copies whatever text mTvWebsite currently displays and confirms this with a
                // toast.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mTvWebsite.getText().toString());
                WinToast.toast(context,"已复制到粘贴板");
                break;
            case R.id.tv_preview:
                Intent intent1 =  new Intent(getActivity(), PreviewActivity.class);
                // Passes the image URL from the latest detail, or the empty object's value if no
                // reply has come in yet.
                intent1.putExtra("url",serivcesDetail.getImage());
                intent1.putExtra("servicesid",servicesid);
                startActivity(intent1);
                break;
            case R.id.tv_online:
                // Applying online needs a logged-in user; otherwise LoginActivity is opened, and
                // this screen stays underneath.
                if (SharedPreferencesData.isLogin(context)) {
                    Intent intent2 = new Intent(getActivity(), ServiceOnlineActivity.class);
                    intent2.putExtra("id",servicesid);
                    startActivity(intent2);
                }else {
                    Intent intentCases = new Intent(context, LoginActivity.class);
                    startActivity(intentCases);
                }
                break;

            case R.id.ll_back:
                getActivity().finish();
                break;
            case R.id.text_share:
                // The share dialog gets the service name, an empty string, the share link built in
                // initBundle, the detail's icon and the constant 1, and drops down below the title
                // bar.
                ActionShareUserDialog shareDialog = new ActionShareUserDialog(context, servicesName,"",url,serivcesDetail.getIcon(),1);
                shareDialog.showAsDropDown(mTitleView);
                break;

            default:
                break;
        }
    }

    /**
     * Sends servicesid as a string parameter, so it relies on initBundle having run first; without
     * it the request carries "0". Errors are reported through VolleyErrorHelper and close the
     * loading view.
     */
    private void getDetail() {
        String url = "http://203.0.113.10:8080/doctorxy/services/api/getServiceInfo.do?";
        Map<String,String> params = new HashMap<String,String>();
        params.put("servicesid",servicesid+"");
        MySingleton.getInstance(context).addToRequestQueue(
                new CommonLemonRequest(
                        params,
                        url,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(
                                    JSONObject response) {
                                try {
                                    setData(response);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.getMessage(error, context);
                        LoadingView.dismisss();

                    }
                }));
    }

    public void setData(JSONObject response) throws JSONException {
        // Dismissing first closes the loading view on both the success and the error branch.
        LoadingView.dismisss();
        String code = response.optString("result");
        if ("0".equals(code)) {
            String data = response.optString("data");
            Gson gson = new Gson();
            // Replaces the placeholder from the constructor, so later clicks use the server's
            // image, icon and content values.
            serivcesDetail= gson.fromJson(data, new TypeToken<SerivcesDetail>(){}.getType());
            // The content URL is first loaded as a raw Bitmap so that target can read its pixel
            // size before the visible load.
            Glide.with(context)
                    .load(serivcesDetail.getContent())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        } else {
            String error = response.optString("error");
            WinToast.toast(context,error);

        }

    }


    /**
     * Sizes the displayed image from the downloaded bitmap: each side is divided by three with
     * integer division and then converted by DensityUtils.dip2px. A 1000x600 bitmap gives 333 and
     * 200 before conversion. The second load uses the same URL with DiskCacheStrategy.ALL, so it
     * can be served from the cache filled by the first load, and it is center-cropped to that
     * size.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override

        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {

            int height =  DensityUtils.dip2px(getActivity(),bitmap.getHeight()/3);
            int weight =  DensityUtils.dip2px(getActivity(),bitmap.getWidth()/3);
            Log.i("hhhhh--------------",DensityUtils.getScreenH(getActivity())+"");
            Log.i("wwwwwwww--------------",DensityUtils.getScreenW(getActivity())+"");
            Log.i("w--------------",weight+"");
            Log.i("heig--------------",height+"");

            Glide.with(context)
                    .load(serivcesDetail.getContent())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(weight,height)
                    .centerCrop()
                    .into(mIvImg);
            // Revealed only after the image is ready, so the copyable website text appears
            // together with the content.
            mTvWebsite.setVisibility(View.VISIBLE);
            mTvWeHint.setVisibility(View.VISIBLE);

        }
    };




}
