package com.selvanex.teldedex.community.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.message.model.CommonMessageInfo;
import com.selvanex.teldedex.community.message.model.CommonMessageItemInfo;
import com.selvanex.teldedex.community.message.model.ErrorMessageItem;
import com.selvanex.teldedex.community.message.model.EventMessageInfo;
import com.selvanex.teldedex.community.message.model.EventMessageItem;
import com.selvanex.teldedex.community.message.model.MessageListHeaderItem;
import com.selvanex.teldedex.community.message.model.NewMessageNotifyItem;
import com.selvanex.teldedex.community.message.model.PictureMessageInfo;
import com.selvanex.teldedex.community.message.model.PictureMessageItem;
import com.selvanex.teldedex.community.message.model.VideoMessageInfo;
import com.selvanex.teldedex.community.message.model.VideoMessageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.selvanex.teldedex.R;
import unnamed.BaseAct;
import unnamed.BaseListItem;
import unnamed.ClickThrottle;
import unnamed.FeedbackNavigator;
import unnamed.BottomReachScrollListener;
import unnamed.ItemAdapter;
import unnamed.MessageRepository;
import unnamed.MessageDetailRepository;
import unnamed.CommonMessageItemObserver;
import unnamed.MessageListConverter;
import unnamed.RequestCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class XiaoYingMessageDetailActivity extends BaseAct {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager = new LinearLayoutManager(XiaoYingMessageDetailActivity.this, 1, true);
    private ItemAdapter messageAdapter;
    private View rootView;
    private TextView messageNumberView;
    private TextView feedbackButton;
    private int unreadCount = -1;
    private ArrayList<BaseListItem> items = new ArrayList<>();
    private int hasMore = -1;
    private long lastMsgId = 0;
    private int type = 4098;
    private int messageType = 8;
    private boolean hasHeader = false;
    private boolean firstLoad = true;
    private int unread = 0;

    public final void loadMessages(long appointMsgId) {
        int count = 10;
        if (firstLoad && unread > 10) {
            count = unread;
        }
        MessageDetailRepository repository = MessageDetailRepository.getInstance();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onRequestResult(boolean isSuccess, Object callBackObj) {
                CommonMessageItemInfo info = (CommonMessageItemInfo) callBackObj;
                if (isSuccess) {
                    if (firstLoad && info.hasMore == 0 && info.commonMessageItemInfoList != null
                            && info.commonMessageItemInfoList.size() <= 3) {
                        layoutManager.setReverseLayout(false);
                        Collections.reverse(info.commonMessageItemInfoList);
                    }
                    firstLoad = false;
                    hasMore = info.hasMore;
                    lastMsgId = info.lastMsgId;
                    if (items.size() > 0 && hasHeader) {
                        items.remove(items.size() - 1);
                    }
                    if (info.commonMessageItemInfoList != null) {
                        int unread = info.unread;
                        List<CommonMessageInfo> messageInfoList = info.commonMessageItemInfoList;
                        for (int i = 0; i < messageInfoList.size(); i++) {
                            CommonMessageInfo commonMessageInfo = messageInfoList.get(i);
                            BaseListItem item = null;
                            if (commonMessageInfo instanceof PictureMessageInfo) {
                                item = new PictureMessageItem(getApplicationContext(), (PictureMessageInfo) commonMessageInfo);
                            } else if (commonMessageInfo instanceof VideoMessageInfo) {
                                item = new VideoMessageItem(getApplicationContext(), (VideoMessageInfo) commonMessageInfo);
                            } else if (commonMessageInfo instanceof EventMessageInfo) {
                                item = new EventMessageItem(getApplicationContext(), (EventMessageInfo) commonMessageInfo);
                            } else {
                                item = new ErrorMessageItem(getApplicationContext(), commonMessageInfo);
                            }
                            items.add(item);
                            if (unread > 3) {
                                if (i == unread - 1) {
                                    NewMessageNotifyItem newMessageNotifyItem = new NewMessageNotifyItem(getApplicationContext());
                                    items.add(newMessageNotifyItem);
                                }
                            }
                        }
                        if (unread > 3) {
                            String messageCount = getResources().getString(R.string.new_message_count, unread + "");
                            rootView.setVisibility(View.VISIBLE);
                            messageNumberView.setText(messageCount);
                            unreadCount = unread;
                        } else {
                            rootView.setVisibility(View.GONE);
                        }
                        if (info.hasMore == 1) {
                            MessageListHeaderItem headerItem = new MessageListHeaderItem(getApplicationContext());
                            items.add(headerItem);
                            hasHeader = true;
                        } else {
                            hasHeader = false;
                        }
                    } else {
                        hasHeader = false;
                    }

                    showItems(items);
                } else {
                    if (items.size() > 0 && hasHeader) {
                        items.remove(items.size() - 1);
                        hasHeader = false;
                        showItems(items);
                    }
                }
            }
        };
        MessageRepository.getMessageList(ClickThrottle.get(), messageType, 1, count,
                        AppStateModel.getInstance().getCountryCode(), appointMsgId)
                .subscribeOn(Schedulers.io()).map(new MessageListConverter(repository))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonMessageItemObserver(repository, callback));
    }

    public final void showItems(ArrayList<BaseListItem> configList) {
        messageAdapter.setItems(configList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_act_xiaoying_message_detail);
        TextView textView = findViewById(R.id.textview_title);
        type = getIntent().getIntExtra("type", 0);
        String title = getIntent().getStringExtra("title");
        unread = getIntent().getIntExtra("unread", 0);
        textView.setText(title);
        if (type == 4098) {
            messageType = 8;
        } else if (type == 4099) {
            messageType = 9;
        } else if (type == 4100) {
            messageType = 10;
        }
        recyclerView = findViewById(R.id.recycler_view);
        rootView = findViewById(R.id.message_note_content);
        recyclerView.setLayoutManager(layoutManager);
        messageAdapter = new ItemAdapter();
        recyclerView.setAdapter(messageAdapter);
        messageNumberView = findViewById(R.id.message_number);
        feedbackButton = findViewById(R.id.btn_feedback);
        if (AppStateModel.getInstance().isInChina()) {
            feedbackButton.setText(getString(R.string.xiaoying_str_vip_customer_service));
        } else {
            feedbackButton.setText(getString(R.string.xiaoying_str_com_pref_setting_feed_back));
        }

        recyclerView.addOnScrollListener(new BottomReachScrollListener() {
            @Override
            public void onReachBottom() {
                if (hasMore == 1) {
                    loadMessages(lastMsgId);
                }
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                if (layoutManager.findLastCompletelyVisibleItemPosition() >= unreadCount - 1) {
                    if (rootView.getVisibility() == View.VISIBLE) {
                        rootView.setVisibility(View.GONE);
                    }
                }
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unreadCount > 0) {
                    recyclerView.smoothScrollToPosition(unreadCount);
                }
                rootView.setVisibility(View.GONE);
            }
        });

        ImageView imageView = findViewById(R.id.img_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView btnFeedback = findViewById(R.id.btn_feedback);
        btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackNavigator.openFeedbackHistory(XiaoYingMessageDetailActivity.this);
            }
        });
        loadMessages(0);
    }

}
