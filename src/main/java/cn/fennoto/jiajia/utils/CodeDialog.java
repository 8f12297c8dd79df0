/*
 * Shows a code image loaded from a URL together with a person's name, and saves the loaded bitmap
 * under a given file name. NewInstance stores the three strings as fragment arguments, and
 * onCreate reads them back. onCreateView inflates the layout and calls initView, which wires the
 * save button and starts the Glide load. The bitmap field is set only when loading succeeds and is
 * cleared again in dismiss, and saveData hands it to BitmaptoCard.saveBmpToSd.
 */
package cn.fennoto.jiajia.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;

import cn.fennoto.jiajia.R;

public class CodeDialog extends DialogFragment {

    private static final String IMG = "imageUrl";
    private static final String PEOPLENAME = "name";
    private static final String IMGName = "imagName";

    private String imgUrl;
    private String imgName;
    private String name;

    private View rootView;
    private ImageView imgCode;
    private TextView tvName;
    private Button tvSave;

    private OnCodeSaveListener onCodeSaveListener;
    private Bitmap bitmap;

    public CodeDialog setOnCodeSaveListener(OnCodeSaveListener onCodeSaveListener) {
        this.onCodeSaveListener = onCodeSaveListener;
        return this;
    }

    /**
     * The values go through the arguments Bundle rather than fields, so they survive the system
     * recreating the fragment.
     */
    public static CodeDialog NewInstance(String Url,String imgName, String peopleName) {
        CodeDialog fragment = new CodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString(IMG, Url);
        bundle.putString(PEOPLENAME, peopleName);
        bundle.putString(IMGName,imgName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is called in onCreate because the style must be set before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.TranslucentNoTitle);
        // A CodeDialog built without NewInstance has no arguments, which leaves all three strings
        // null.
        if (getArguments() != null) {
            imgUrl = getArguments().getString(IMG);
            imgName = getArguments().getString(IMGName);
            name = getArguments().getString(PEOPLENAME);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_code, container, false);
        initView();
        return rootView;
    }

    private void initView() {

        imgCode = (ImageView) rootView.findViewById(R.id.img_code);
        tvSave = (Button) rootView.findViewById(R.id.tv_save);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        });

        tvName.setText(name);
        // asBitmap makes the target receive a Bitmap, which is kept for saving; the placeholder
        // shows until then.
        Glide.with(this).load(imgUrl).asBitmap().placeholder(R.mipmap.icon_photo_r)
                .into(new ImageViewTarget<Bitmap>(imgCode) {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        bitmap = resource;
                        imgCode.setImageBitmap(resource);
                    }

                    // Left empty so the base class sets no image; onResourceReady shows the bitmap
                    // itself.
                    @Override
                    protected void setResource(Bitmap resource) {

                    }
                });
    }

    /**
     * On success the dialog stays open and the listener decides what follows; on failure a toast
     * is shown and the dialog closes.
     */
    private void saveData(){
        boolean isSuc = BitmaptoCard.saveBmpToSd(getContext(),bitmap,imgName);
        if (isSuc){
            // setOnCodeSaveListener must have been called before a successful save reaches this
            // line.
            onCodeSaveListener.onCodeSave();
        } else {
            Toast.makeText(getContext(),"二维码保存失败",Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    public void showDialog(FragmentManager fm) {
        show(fm, "codeDialogFragment");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops this dialog's reference to the loaded bitmap once the dialog is closed.
        bitmap = null;
    }

    public  interface OnCodeSaveListener {
        void onCodeSave();
    }
}
