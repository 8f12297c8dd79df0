/*
 * Shows a form for adding or editing a shipping address, with an AddressEditModel bound to the
 * layout and read by an AdsPresenter when saving. initEvent sets up the toolbar, creates the model
 * and presenter on the same model instance, then initData picks the mode: an Address parcelable
 * under the "bean" extra switches to edit mode and preloads the model. A house request then fills
 * the area in add mode and keeps the house list for the detail picker. Picked contacts and
 * area-screen results come back through onActivityResult and are written into the form or model.
 */
package cn.fennoto.jiajia.feature.shop.address.edit;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.databinding.ActivityAddressEditBinding;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.Address;
import cn.fennoto.jiajia.net.bean.MyHouse;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressEditActivity extends BaseActivity implements AdsContract.View {

    ActivityAddressEditBinding mBinding;
    private AddressEditModel mModel;
    private AdsPresenter mPresenter;
    /**
     * Request code whose result carries "mergeName" and "ids" extras, handled in onActivityResult.
     */
    private final int AREA_REQ = 2;
    private final int PICK_CONTACT = 1;
    /**
     * Stays true unless initData finds a bean; save uses it to choose addAddress or editAddress,
     * and the house response uses it to decide whether to overwrite the area.
     */
    private boolean isAdd = true;
    /**
     * Source of the house list shown by toGetArea; null until the house request succeeds.
     */
    private MyHouse myHouse;
    /**
     * Request code for the READ_CONTACTS permission request, compared in
     * onRequestPermissionsResult.
     */
    int PERMISSON_READ = 484753;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_address_edit);
        initEvent();
    }

    /**
     * Order matters: the model must exist before initData calls setData on it, and the presenter
     * must hold the same instance the binding edits so it saves what the user typed.
     */
    public void initEvent() {
        mBinding.actionBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBinding.actionBar.tvTitle.setText(R.string.str_shipping_ads);
        mModel = new AddressEditModel();
        // The same shared-preference value is sent with the house request below and later as
        // ThirdAreaId when adding.
        mModel.setThirdAreaId(SPFUtil.getValue(mContext, "ThirdAreaId"));
        mBinding.setView(this);
        mBinding.setModel(mModel);
        mPresenter = new AdsPresenter(this, mModel);
        // isAdd is settled here, before the house request is even subscribed, and onNext is
        // delivered through the main thread after this setup has run, so the isAdd check there
        // sees the final mode.
        initData();

        // When this response arrives it fills the model's area and ids when adding; an edited
        // address keeps those loaded from the bean. myHouse stays null until then.
        RestApi.get().getMyHouse(NetUtil.getToken(), SPFUtil.getValue(mContext, "ThirdAreaId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<MyHouse>())
                .subscribe(new MySubscriber<MyHouse>(this) {
                    @Override
                    public void onNext(MyHouse myHouse1) {
                        if (isAdd) {
                            mModel.setHouse(myHouse1);
                        }
                        myHouse = myHouse1;
                    }
                });

    }

    private void initData() {
        // A null extra leaves the screen in add mode with an empty model.
        Address bean = getIntent().getParcelableExtra("bean");
        if (bean != null) {
            isAdd = false;
            mModel.setData(bean);
        }
    }

    /**
     * 检查权限是否开启
     */
    private void checkPermission() {

        // When permission is missing the picker is not opened here; it is launched from
        // onRequestPermissionsResult once the user grants it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.READ_CONTACTS}, PERMISSON_READ);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, PICK_CONTACT);
        }
    }

    /**
     * Builds a label array in the same order as the list, so the tapped index maps back to the
     * matching entry's id; tapping row 1 stores cities[1] as the description and
     * list.get(1).getId() as the house id.
     */
    private void showSelect(final List<MyHouse.HouseListBean> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择详细地址");
        final String[] cities = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            cities[i] = list.get(i).getAddress();
        }
        builder.setItems(cities, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mModel.setHouseDetail(cities[which], list.get(which).getId());
            }
        });
        builder.show();
    }

    @Override
    public void readContacts() {
        checkPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_READ) {
            // An empty grantResults array is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, PICK_CONTACT);
            } else {
                showToast("权限被禁止，无法读取联系人信息");
            }
        }
    }

    @Override
    public void toGetArea() {
        // This needs the house response to have arrived first, because myHouse is only set in its
        // onNext. Until then the tap does nothing.
        if (myHouse == null) {
            return;
        }
        showSelect(myHouse.getHouseList());
    }

    @Override
    public void save() {
        if (isAdd) {
            mPresenter.addAddress();
        } else {
            mPresenter.editAddress();
        }
    }

    @Override
    public void onSuccess() {
        // Reports RESULT_OK to whatever started this screen, then closes it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_CONTACT) {
                getContact(data.getData());
            } else if (requestCode == AREA_REQ) {
                if (data == null) {
                    return;
                }
                // The area screen's result replaces both the area text and the ids list,
                // overriding values from the house response or the bean.
                String mergeName = data.getStringExtra("mergeName");
                ArrayList<String> ids = data.getStringArrayListExtra("ids");
                mModel.setArea(mergeName);
                mModel.setIds(ids);
            }
        }


    }

    /**
     * Reads the picked contact's id, display name and HAS_PHONE_NUMBER flag, then queries the
     * phone table by contact id and fills the name and phone fields from the first phone row only.
     * The name is written only together with a phone number.
     */
    public void getContact(Uri uri) {
        Cursor cursor = null;
        Cursor mCursor = null;
        try {
            cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber;
                String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // Any value other than "1" counts as no phone, and then neither field is changed.
                if (hasPhone.equalsIgnoreCase("1")) {
                    hasPhone = "true";
                } else {
                    hasPhone = "false";
                }
                if (Boolean.parseBoolean(hasPhone)) {
                    mCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);

                    if (mCursor != null && mCursor.moveToNext()) {
                        phoneNumber = mCursor.getString(mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        mBinding.editName.setText(name);
                        mBinding.editPhone.setText(phoneNumber);
                    }

                }
            }
        } catch (Exception e) {
            // contact could not be read; leave the fields unchanged
        } finally {
            // Both cursors are closed here whether the lookup finished or threw.
            if (cursor != null) {
                cursor.close();
            }
            if (mCursor != null) {
                mCursor.close();
            }
        }
    }
}
