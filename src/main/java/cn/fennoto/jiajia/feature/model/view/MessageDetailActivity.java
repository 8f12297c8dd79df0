/*
 * Shows one message at a time and walks forward through messages with a next menu item, marking
 * each one shown as read through setSingleRead. Mode 0 pages through the category list starting at
 * the page and in-page index sent by MessageActivity; mode 1 fetches unread messages. Fetched
 * pages accumulate in msgList and nowNumber points at the message on screen; setView steps within
 * it and fetches again at its end. isNextFinish keeps the next item inert until the first fetch
 * has finished, and IsNext makes back report result 600.
 */
package cn.fennoto.jiajia.feature.model.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.model.action.MessageAction;
import cn.fennoto.jiajia.feature.model.data.response.Message;
import cn.fennoto.jiajia.feature.model.data.response.MessageList;
import cn.fennoto.jiajia.feature.model.http.HttpException;
import cn.fennoto.jiajia.net.MySubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content)
    TextView tvContent;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_time)
    TextView tv_time;

    private MessageAction messageAction;

    /**
     * Page to request next; starts at the page from the intent and is advanced after each
     * non-empty response.
     */
    private int pageNumber;

    /**
     * 0 for the paged category list, 1 for unread messages; any other value makes getMessage fetch
     * nothing.
     */
    private int toMessagedeta;

    private List<Message> msgList;

    /**
     * Index into msgList of the message on screen; at first it is the in-page index from the
     * intent, which lines up only because msgList is empty before the first page arrives.
     */
    private int nowNumber;

    /**
     * Set once the user presses next; back then sets result 600.
     */
    private boolean IsNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        toMessagedeta = getIntent().getIntExtra("toMessagedeta", 0);
        pageNumber = getIntent().getIntExtra("pageNumber", 1);
        nowNumber = getIntent().getIntExtra("nowNumber", 0);
        initToolbar();
        init();

    }

    private void initToolbar() {
        toolbar.setTitle("");
        toolbarTitle.setText("消息详情");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsNext) {
                    // MessageActivity reloads on any returned result, so this code alone does not
                    // decide whether the list refreshes.
                    setResult(600);
                }
                // In mode 1 back opens MessageActivity before this screen finishes.
                if(toMessagedeta==1){
                    Intent intent = new Intent(MessageDetailActivity.this,MessageActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
    }


    private void init() {
        isNextFinish = false;
        msgList = new ArrayList<>();
        getMessage();
    }

    /**
     * False until the first fetch ends, with success or error; the next item does nothing before
     * then.
     */
    private boolean isNextFinish;

    private void getMessage() {
        setLoading(true);
        if (messageAction == null) {
            messageAction = new MessageAction();
        }
        switch (toMessagedeta) {
            case 0:
                messageAction.messageCategory(this, 0, pageNumber, new MySubscriber<MessageList>(this) {
                    @Override
                    public void onCompleted() {
                        isNextFinish = true;
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isNextFinish = true;
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MessageList o) {
                        List<Message> msgL = o.getMessages();
                        // nowNumber indexes the accumulated msgList, not just the latest page; a
                        // later page starts at its first message. pageNumber moves on so the next
                        // fetch asks for the following page.
                        if (!msgL.isEmpty()) {
                            if (!msgList.isEmpty()) nowNumber = msgList.size();
                            msgList.addAll(msgL);
                            pageNumber++;
                            // On the first page this is the intent index: page 3 with nowNumber 7
                            // shows the eighth message of that page.
                            Message msg = msgList.get(nowNumber);
                            tvContent.setText(msg.getContent());
                            tv_area.setText(msg.getThirdAreaName());
                            tv_time.setText(msg.getCreateTime());
                            setRead(msg.getId());
                        } else {
                            showToast("消息已读完");
                        }
                    }
                });
                break;
            case 1:
                // The unread request takes no page argument; errors are turned into a toast here
                // through HttpException rather than by MySubscriber.
                messageAction.UnReadMsg(this, 1, new Subscriber<MessageList>() {
                    @Override
                    public void onCompleted() {
                        isNextFinish = true;
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isNextFinish = true;
                        setLoading(false);
                        showToast(HttpException.handleException(e));
                    }

                    @Override
                    public void onNext(MessageList o) {
                        List<Message> msgL = o.getMessages();
                        if (!msgL.isEmpty()) {
                            // Same accumulation as mode 0: a later response moves nowNumber to the
                            // first message it added.
                            if (!msgList.isEmpty()) nowNumber = msgList.size();
                            msgList.addAll(msgL);
                            pageNumber++;
                            Message msg = msgList.get(nowNumber);
                            tv_area.setText(msg.getThirdAreaName());
                            tvContent.setText(msg.getContent());
                            tv_time.setText(msg.getCreateTime());
                            setRead(msg.getId());
                        } else {
                            showToast("最新消息已读完");
                        }

                    }
                });
                break;

        }

    }

    private void setRead(String messageId) {
        if (messageAction == null) {
            messageAction = new MessageAction();
        }
        messageAction.setSingleRead(messageId);
    }

    private void setView() {
        // At the last cached message, or with nothing cached, fetch the next page; its onNext
        // moves nowNumber to the first new message. Otherwise step one forward: with 15 cached and
        // nowNumber 13, message 14 is shown without a request.
        if (msgList.isEmpty() || nowNumber == msgList.size() - 1) {
            getMessage();
        } else {
            nowNumber++;
            Message msg = msgList.get(nowNumber);
            tvContent.setText(msg.getContent());
            tv_area.setText(msg.getThirdAreaName());
            tv_time.setText(msg.getCreateTime());
            setRead(msg.getId());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.next_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.next:
                // Presses before any fetch has finished are ignored.
                if (isNextFinish) {
                    IsNext = true;
                    setView();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // Calls clear() on the action and drops the reference.
        if (messageAction != null) {
            messageAction.clear();
            messageAction = null;
        }
        super.onDestroy();
    }
}
