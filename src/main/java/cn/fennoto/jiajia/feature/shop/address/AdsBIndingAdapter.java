/*
 * Binding adapters for three custom XML attributes, each attaching a listener once when the
 * binding sets the value. The "android:data" adapter watches a RecyclerView's scrolling and checks
 * whether it has come to rest at its last item after a downward scroll. The "android:edit" adapter
 * copies every text change from the name, phone or zip code field into an AddressEditModel,
 * passing false as the second argument. The "android:switch" adapter does the same for the
 * switch's checked state and the model's default flag.
 */
package cn.fennoto.jiajia.feature.shop.address;

import android.databinding.BindingAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.address.edit.AddressEditModel;

public class AdsBIndingAdapter {
    @BindingAdapter("android:data")
    public static void loadData(RecyclerView recyclerView, final ManageContract.Presenter presenter) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Set by onScrolled and read when scrolling stops: true only if the latest scroll step
            // moved downward.
            boolean isLoad = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The cast requires the RecyclerView to use a LinearLayoutManager; any other
                // layout manager throws here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                // True when scrolling stops with the last item fully visible; with an empty list
                // both sides are -1 (NO_POSITION and 0 - 1), so it also holds.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findLastCompletelyVisibleItemPosition() == recyclerView
                                .getAdapter().getItemCount() - 1) {
                    if (isLoad) {

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll step overwrites the flag, so dy of 0 or an upward scroll (dy < 0)
                // clears it.
                isLoad = dy > 0;
            }
        });
    }

    @BindingAdapter("android:edit")
    public static void setData(final EditText editText, final AddressEditModel model) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One adapter serves several fields: the view id picks the model setter, and a
                // field with any other id is ignored. It runs on every change, passing the whole
                // current text.
                switch (editText.getId()) {
                    case R.id.edit_name:
                        model.setName(s.toString(), false);
                        break;
                    case R.id.edit_phone:
                        model.setPhone(s.toString(), false);

                        break;
                    case R.id.edit_zip_code:
                        model.setPostal(s.toString(), false);

                        break;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @BindingAdapter("android:switch")
    public static void setSwitch(Switch view,  final AddressEditModel model) {
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs whenever the checked state changes, whether by a tap or by a setChecked
                // call.
                model.setDefaults(isChecked,false);
            }
        });
    }
}
