/*
 * Shows a forum post's comment list with pull-to-refresh and load-more, plus a comment box with an
 * optional image-picking panel. Every data action goes through the presenter, which calls back
 * into the view methods here to change `commentsList`. Adapter rows sit one position after their
 * list index, so `position - 1` maps a row to its comment. The image panel is inflated from a
 * ViewStub on first use, and it tracks how many of the 8 allowed pictures can still be picked.
 */
package cn.fennoto.jiajia.feature.bbs.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.net.bean.BBSComment;
import cn.fennoto.jiajia.net.bean.BBSComments;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.InputManager;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.RcSwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class BBSDetailFragment extends BaseFragment implements BBSDetailContract.View {

    @BindView(R.id.editText_comment)
    EditText editTextComment;
    @BindView(R.id.imgeButton_image)
    ImageButton imgeButtonImage;
    @BindView(R.id.button_send)
    Button buttonSend;
    @BindView(R.id.list_bbs_detail)
    RecyclerView listBbsDetail;
    @BindView(R.id.viewstub_image)
    ViewStub viewstubImage;
    @BindView(R.id.refresh_bbs_detail)
    SwipeRefreshLayout refreshBbsDetail;

    /**
     * Holds the post id that the activity passes under the detail id key.
     */
    private String url;
    private List<BBSComments.DataBean.CommentsBean> commentsList;
    private BBSDetailAdapter detailAdapter;
    private LinearLayoutManager manager;
    private RcSwipeRefreshHelper mHelper;
    private BBSDetailContract.Presenter mPresenter;
    private View viewImage;
    private List<String> imageList;
    private BBSDetailImageAdapter imageAdapter;
    /**
     * Remaining picks out of 8. Selections subtract from it and deletions add one back; for
     * example, picking 3 leaves 5.
     */
    private int photoCount = 8;
    private TextView imageCount;

    public BBSDetailFragment() {
    }

    @Override
    public void setArguments(Bundle bundle) {
        // Overridden to read the id directly instead of keeping the bundle, so the activity can
        // call it after the fragment has been added.
        url = bundle.getString("cn.fennoto.jiajia.utilsto_bbs_detail_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bbsdetail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEditTextComment();
        initList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The list is emptied on stop because the activity's `onStart` subscribes again and
        // refills it.
        commentsList.clear();
        detailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored when the picker was cancelled without data.
        if (requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            List<String> selectImages = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            photoCount -= selectImages.size();
            imageList.addAll(selectImages);
            imageAdapter.notifyDataSetChanged();
            notifyImageCount();
        }
    }

    @Override
    public void showMsg(String msg) {
        MyUtils.t(msg);
    }

    @Override
    public void showList(List<BBSComments.DataBean.CommentsBean> commentsBeans) {
        // A list delivered while the refresh spinner is showing replaces the old rows. Otherwise
        // it is appended, as a load-more page.
        if (refreshBbsDetail.isRefreshing()) {
            refreshBbsDetail.setRefreshing(false);
            commentsList.clear();
        }
        commentsList.addAll(commentsBeans);
        detailAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCommentSuccess(BBSComment.DataBean comment) {
        BBSComments.DataBean.CommentsBean bean = new BBSComments.DataBean.CommentsBean();
        bean.setId(comment.getId());
        bean.setParentId(comment.getParentId());
        bean.setChildComments(comment.getChildComments());
        bean.setContent(comment.getContent());
        bean.setCreateTime(comment.getCreateTime());
        bean.setMemberId(comment.getMemberId());
        bean.setMemberName(comment.getMemberName());
        editTextComment.setText("");
        // The new comment goes to list index 0, which is adapter row 1, so the scroll target is 1.
        commentsList.add(0, bean);
        detailAdapter.notifyDataSetChanged();
        listBbsDetail.scrollToPosition(1);
    }

    @Override
    public void showTop() {
        ((BBSDetailActivity) getActivity()).showTop();
    }

    @Override
    public void showDelete() {
        getActivity().setResult(200);
        getActivity().finish();
    }

    @Override
    public void showCommentDelete(int position) {
        // The row number is one ahead of the list index, so row 3 removes `commentsList[2]`.
        commentsList.remove(position - 1);
        detailAdapter.notifyItemRemoved(position);
        editTextComment.setText("");
    }

    @Override
    public void showCommentDeleteFail(int position) {
        // Rebinding the row restores it after a failed delete.
        detailAdapter.notifyItemChanged(position);
    }

    @Override
    public void setPresenter(BBSDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * `mPresenter` must already be set by the time the view is created, because the forum URL is
     * read from it here.
     */
    private void initList() {
        commentsList = new ArrayList<>();
        detailAdapter = new BBSDetailAdapter(commentsList);
        detailAdapter.setUrl(mPresenter.getForumUrl());
        listBbsDetail.setLayoutManager(manager = new LinearLayoutManager(getContext()));
        listBbsDetail.setAdapter(detailAdapter);
        mHelper = new RcSwipeRefreshHelper(refreshBbsDetail, listBbsDetail, manager, new RcSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.subscribe();
            }

            @Override
            public void onLoad() {
                mPresenter.getCommentMore();
            }
        });
        detailAdapter.setOnDeleteListener(new BBSDetailAdapter.OnDeleteListener() {
            @Override
            public void delete(final int pos) {
                // Only the author of a comment can delete it. For another member's comment, the
                // tap does nothing.
                if (commentsList.get(pos - 1).getMemberId().equals(User.DataBean.MemberBean.getMember().getUserData().getId())) {
                    mPresenter.deleteComment(commentsList.get(pos - 1).getId(), pos);
                }
            }
        });
    }

    private void initImageList() {
        // A ViewStub can inflate only once; later toggles go through
        // `viewstubImage.setVisibility`, which acts on the inflated panel.
        viewImage = viewstubImage.inflate();
        imageList = new ArrayList<>();
        imageAdapter = new BBSDetailImageAdapter(imageList);
        RecyclerView listImage = (RecyclerView) viewImage.findViewById(R.id.list_image);
        listImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        listImage.setAdapter(imageAdapter);
        imageCount = (TextView) viewImage.findViewById(R.id.textView_image_count);
        // The counter shows pictures chosen out of the fixed maximum of 8.
        imageCount.setText(String.format(MyUtils.getString(R.string.text_range), imageList.size(), 8));
        imageAdapter.setOnImageListener(new BBSDetailImageAdapter.OnImageListener() {
            @Override
            public void addImage() {
                PhotoPicker.builder()
                        .setPhotoCount(photoCount)
                        .setShowGif(false)
                        .setPreviewEnabled(false)
                        .start(getContext(), BBSDetailFragment.this, PhotoPicker.REQUEST_CODE);
                // The picker returns asynchronously, so this call still shows the old count;
                // `onActivityResult` updates it again after the selection arrives.
                notifyImageCount();
            }

            @Override
            public void deleteImage(int position) {
                photoCount++;
                imageList.remove(position);
                imageAdapter.notifyDataSetChanged();
                notifyImageCount();
            }
        });
    }

    private void initEditTextComment() {
        editTextComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the comment box hides an open image panel. Losing focus closes the soft
                // keyboard.
                if (hasFocus && viewImage != null && viewImage.getVisibility() == View.VISIBLE) {
                    viewstubImage.setVisibility(View.GONE);
                } else if (!hasFocus) {
                    InputManager.get(getContext()).hideAllSoftInput();
                }
            }
        });
    }

    private void notifyImageCount() {
        imageCount.setText(String.format(MyUtils.getString(R.string.text_range), imageList.size(), 8));
    }

    @OnClick({R.id.imgeButton_image, R.id.button_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgeButton_image:
                editTextComment.clearFocus();
                // The first tap inflates and shows the panel; later taps toggle it between visible
                // and gone.
                if (viewImage == null) {
                    initImageList();
                } else if (viewImage.getVisibility() == View.GONE) {
                    viewstubImage.setVisibility(View.VISIBLE);
                } else if (viewImage.getVisibility() == View.VISIBLE) {
                    viewstubImage.setVisibility(View.GONE);
                }
                break;
            case R.id.button_send:
                editTextComment.clearFocus();
                if (viewImage != null && viewImage.getVisibility() == View.VISIBLE) {
                    viewstubImage.setVisibility(View.GONE);
                    editTextComment.clearFocus();
                }
                // Only the text is handed to the presenter; an empty box is passed through as an
                // empty string.
                String comment = editTextComment.getText().toString();
                mPresenter.comment(comment);
                break;
        }
    }
}
