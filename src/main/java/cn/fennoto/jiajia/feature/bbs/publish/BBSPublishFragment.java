/*
 * Screen for writing a forum post: a title and content with live character counts, up to eight
 * images picked through PhotoPicker, and a plate chosen from a grid shown in a ViewStub. The plate
 * list is fetched on the first tap of the type row and inflated into the stub once; later taps
 * only toggle its visibility. On send, the chosen plate's id goes to the presenter together with
 * the text and the image list. The presenter is subscribed in onResume and unsubscribed in
 * onPause, so setPresenter must run before the fragment resumes.
 */
package cn.fennoto.jiajia.feature.bbs.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.feature.App;
import cn.fennoto.jiajia.feature.bbs.list.BBSSortAdapter;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.ForumPlate;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import rx.android.schedulers.AndroidSchedulers;

public class BBSPublishFragment extends BaseFragment implements BBSPublishContract.View {

  @BindView(R.id.list_image)
  RecyclerView listImage;

  private BBSImageAdapter imageAdapter;
  private List<String> photoList;
  private BBSPublishContract.Presenter mPresenter;

  @BindView(R.id.editText_title)
  EditText editTextTitle;
  @BindView(R.id.editText_content)
  EditText editTextContent;

  @BindView(R.id.textView_title_count)
  TextView textViewTitleCount;
  @BindView(R.id.textView_content_count)
  TextView textViewContentCount;
  @BindView(R.id.viewstub)
  ViewStub viewstub;
  @BindView(R.id.tv_type_name)
  TextView tv_type_name;
  /**
   * Null until the plate grid is first inflated from the stub; once set, the stub must not be
   * inflated again.
   */
  private View viewItem;
  /**
   * Number of images the picker may still return. It starts at 8, drops by the number picked and
   * rises by one per delete; for example, picking 3 leaves 5.
   */
  private int selectCount = 8;
  List<ForumPlate.DataBean.ForumPlateBean> forumPlateList;
  BBSSortAdapter bbsSortAdapter;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_bbspublish, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initPhotoList();
    initEditText();

  }

  /**
   * The plate chosen in the grid; while it is null, sending is refused.
   */
  ForumPlate.DataBean.ForumPlateBean forumPlateBean;

  @OnClick(R.id.rl_type)
  public void showSelectType() {
    if (viewItem == null){
      MySubscriber<ForumPlate> subscriber = new MySubscriber<ForumPlate>(this) {
        @Override
        public void onNext(ForumPlate forumPlate) {
          // A second tap before the first response arrives starts another request. This check
          // stops the later response from inflating the stub again, which a ViewStub cannot do.
          if (viewItem != null) {
            return;
          }
          if (forumPlate.getReturnCode().equals("200")) {
            forumPlateList = forumPlate.getData().getForumPlate();
            viewItem = viewstub.inflate();
            viewItem.findViewById(R.id.relativeLayout_bbs_item).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                viewstub.setVisibility(View.GONE);
                typeListShown = false;
              }
            });
            RecyclerView recycleView = (RecyclerView) viewItem.findViewById(R.id.list_bbs_item);
            recycleView.setLayoutManager(new GridLayoutManager(BBSPublishFragment.this.getContext(), 3));
            bbsSortAdapter = new BBSSortAdapter(forumPlateList);
            bbsSortAdapter.setSelectiton(-1);
            recycleView.setAdapter(bbsSortAdapter);
            bbsSortAdapter.setOnClickListener(new BBSSortAdapter.OnClickListener() {
              @Override
              public void click(int position) {
                viewstub.setVisibility(View.GONE);
                typeListShown = false;
                forumPlateBean = forumPlateList.get(position);
                tv_type_name.setText(forumPlateBean.getPlateName());
              }
            });
            viewstub.setVisibility(View.VISIBLE);
            typeListShown = true;
          } else {
            BBSPublishFragment.this.showMsg(forumPlate.getMsg());
          }
        }
      };
      RestApi.get().forumPlate(NetUtil.getToken(), SPFUtil.getValue(App.getContext(), "ThirdAreaId"))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(subscriber);
    }else{
      // After the first inflate, only the stub's visibility flips. typeListShown tracks the
      // current state, and the outside-tap and plate-click handlers reset it to false when they
      // hide the grid.
      if (typeListShown){
        viewstub.setVisibility(View.GONE);
        typeListShown = false;
      }else{
        typeListShown = true;
        viewstub.setVisibility(View.VISIBLE);
      }
    }
  }
/**
 * True while the plate grid is visible.
 */
boolean  typeListShown;
  @Override
  public void onResume() {
    super.onResume();
    mPresenter.subscribe();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 233 is the request code passed to PhotoPicker in addImage; a result without data is ignored.
    if (requestCode == 233) {
      if (data != null) {
        // Lowers the picker limit by the number just picked, then appends the paths to the list
        // the adapter shows and redraws the whole grid.
        selectCount = selectCount - data.getStringArrayListExtra("SELECTED_PHOTOS").size();
        photoList.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
        imageAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    mPresenter.unsubscribe();
  }

  @Override
  public void showMsg(String msg) {
    MyUtils.t(msg);
  }

  @Override
  public void finishActivity() {
    // Sets result code 200 on the host activity before finishing it.
    getActivity().setResult(200);
    getActivity().finish();
  }

  @Override
  public void setPresenter(BBSPublishContract.Presenter presenter) {
    this.mPresenter = presenter;
  }

  private void initPhotoList() {
    photoList = new ArrayList<>();
    imageAdapter = new BBSImageAdapter(photoList);
    listImage.setLayoutManager(new GridLayoutManager(getContext(), 4));
    listImage.setAdapter(imageAdapter);
    imageAdapter.setOnImageListener(new BBSImageAdapter.OnImageListener() {
      @Override
      public void addImage() {
        // Limiting the picker to selectCount keeps the picked images plus those already in the
        // list within eight. The result returns to onActivityResult with code 233.
        PhotoPicker.builder()
                .setPhotoCount(selectCount)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(getContext(), BBSPublishFragment.this, 233);
      }

      @Override
      public void deleteImage(int position) {
        // position is the holder's adapter position, which matches the list index because images
        // fill positions 0 to list size minus 1.
        photoList.remove(position);
        selectCount++;
        imageAdapter.notifyDataSetChanged();
      }
    });
  }

  private void initEditText() {
    editTextTitle.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // The toast fires only at exactly 31 characters. The counter below shows the current
        // length against 31 using the text_range format.
        if (editable.length() == 31) {
          MyUtils.t("标题已到最大字数");
        }
        textViewTitleCount.setText(String.format(MyUtils.getString(R.string.text_range), editable.toString().length(), 31));
      }
    });

    editTextContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (editable.length() == 600) {
          MyUtils.t("内容已到最大字数");
        }
        textViewContentCount.setText(String.format(MyUtils.getString(R.string.text_range), editable.toString().length(), 600));
      }
    });


  }

  @OnClick(R.id.button_send)
  public void onClick() {
    // Sending needs a chosen plate; the title and content are passed as typed, with no length or
    // empty check here.
    if (forumPlateBean == null) {
      showToast("请选择类别");
    } else {
      String title = editTextTitle.getText().toString();
      String content = editTextContent.getText().toString();
      mPresenter.send(forumPlateBean.getId(),title, content, photoList);
    }
  }
}
