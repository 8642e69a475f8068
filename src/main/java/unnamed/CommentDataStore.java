/*
 * Holds the comment list state for one item: main comments and their reply sub-lists in a
 * GroupedItemList, the total count, and loading and paging flags. loadComments fetches the comment
 * tree off the main thread, converts each entry with toModel, appends main comments and their
 * replies to groupedItems, and delivers the flattened list to the callback on the main thread.
 * addLocalComment puts a comment posted from this device at the top without a reload. reset must
 * run first, since it creates groupedItems and insertInfo; SubCommentAppendFunction and
 * CommentLoadObserver work on the same store.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.community.comment.model.CommentInfoModel;
import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;
import com.selvanex.teldedex.community.comment.model.CommentTreeResult;
import com.selvanex.teldedex.community.comment.model.InsertCommentInfoModel;
import com.selvanex.teldedex.community.comment.model.ReplyCommentRelationInfo;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class CommentDataStore {
    
    /**
     * Set to the requested page only after a successful load.
     */
    int page;
    
    public InsertCommentInfoModel insertInfo;
    
    public GroupedItemList<CommentItemInfoModel> groupedItems;
    
    public int totalCount;
    
    /**
     * Guards loadComments against overlapping requests; cleared in both success and error.
     */
    boolean loading;
    
    boolean hasMore;

    
    /**
     * Builds the display model for one server comment and, as a side effect, refreshes the
     * per-user business and SVIP caches for both the author and the replied-to user.
     */
    public static CommentInfoModel toModel(Context context, CommentTreeResult.CommentInfo commentInfo) {
        CommentInfoModel commentInfoModel = new CommentInfoModel();
        commentInfoModel.setCommentId(commentInfo.id);
        commentInfoModel.getLikeCountField().setValue(commentInfo.isLiked.intValue());
        {
            final ObservableValue<Boolean> liked = commentInfoModel.isLikedField();
            LikeStatusCache cache = LikeStatusCache.getInstance();
            
            final String id = commentInfo.id;
            LikeStatusCache.StatusData likeStates = cache.statusData;
            // Liked only when the cache holds this id with the value 1; a missing cache, missing
            // id or any other value means not liked.
            boolean is = likeStates != null && likeStates.statusMap.containsKey(id)
                    && cache.statusData.statusMap.get(id) == 1;
            liked.setValue(is);
        }
        commentInfoModel.setPublishTime(commentInfo.publishTime);
        // Times containing '-' are first reformatted, then every time is turned into relative
        // "ago" text.
        if (commentInfoModel.getPublishTime().contains("-")) {
            commentInfoModel.setPublishTime(ClickThrottle.formatTime(commentInfoModel.getPublishTime()));
        }
        commentInfoModel.setPublishTime(VideoUtils.formatTimestampAgo(commentInfoModel.getPublishTime(), context));
        commentInfoModel.setOwnerAuid(commentInfo.user.auid);
        commentInfoModel.setOwnerName(commentInfo.user.nickName);
        if (!TextUtils.isEmpty(commentInfoModel.getOwnerName())) {
            commentInfoModel.setOwnerName(commentInfoModel.getOwnerName().trim());
        }
        commentInfoModel.setOwnerAvatar(commentInfo.user.profileImageUrl);
        if (commentInfo.state != null) {
            // State 1 marks the comment deleted; a null state leaves the model's default
            // untouched.
            commentInfoModel.isDel().setValue(commentInfo.state == 1);
        }
        
        commentInfoModel.setContent(commentInfo.content);
        
        if (!TextUtils.isEmpty(commentInfoModel.getContent())) {
            String newContent = commentInfoModel.getContent().trim();
            // Trimming drops surrounding whitespace, but one trailing space is put back when the
            // original ended with one, e.g. " hi  " becomes "hi ".
            if (commentInfoModel.getContent().endsWith(" ")) {
                newContent += " ";
            }
            commentInfoModel.setContent(newContent);
        }
        commentInfoModel.commentSpanTextInfo = new Section(commentInfoModel.getContent());
        commentInfoModel.setReplyId(commentInfo.replyId);
        {
            commentInfoModel.setReplyerAuid(commentInfo.replyUser.auid);
            commentInfoModel.setReplyerName(commentInfo.replyUser.nickName);
            // For a reply, the span text becomes label + name + " : " + content. Example: label
            // "Reply" in English, name "ann", content "ok" gives "Reply ann : ok", with the grey
            // label at 0 and the name colour from 6.
            if (!TextUtils.isEmpty(commentInfoModel.getReplyerName())) {
                commentInfoModel.setReplyerName(commentInfoModel.getReplyerName().trim());
                String replyTxt = context.getString(R.string.xiaoying_str_community_comment_reply);
                if (CommentListManager.isEnglishLocale()) {
                    replyTxt += " ";
                }
                String fullTxt = replyTxt + commentInfoModel.getReplyerName() + " : " + commentInfoModel.getContent();
                commentInfoModel.commentSpanTextInfo.name = fullTxt;
                commentInfoModel.commentSpanTextInfo.addItem(replyTxt, 0, context.getResources().getColor(R.color.color_999999));
                commentInfoModel.commentSpanTextInfo.addItem(commentInfoModel.getReplyerName(), replyTxt.length(), context.getResources().getColor(R.color.white_p50));
            }
        }
        {
            
            String referredUsers = commentInfo.referredUsers;
            if (!TextUtils.isEmpty(referredUsers)) {
                
                try {
                    JSONObject object = new JSONObject(referredUsers);
                    // Mentioned users stored as JSON are applied to the model; malformed JSON is
                    // printed and the comment keeps its plain text.
                    CommentListManager.applyAtUsersToComment(context, commentInfoModel, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
            }
        }
        
        if (commentInfo.user != null) {
            
            UserBusinessManager.getInstance().updateBusinessInfo(commentInfo.user.auid, commentInfo.user.businessJson);
            UserBusinessManager.getInstance().putExtra(commentInfo.user.auid, commentInfo.user.videoCreatorInfo);
            int isSvip = commentInfo.user.userSvipFlag;
            SvipInfoCache.getInstance().setSvip(commentInfo.user.auid, isSvip);
        }
        if (commentInfo.replyUser != null) {
            
            UserBusinessManager.getInstance().updateBusinessInfo(commentInfo.replyUser.auid, commentInfo.replyUser.businessJson);
            UserBusinessManager.getInstance().putExtra(commentInfo.replyUser.auid, commentInfo.replyUser.videoCreatorInfo);
            int isSvip = commentInfo.replyUser.userSvipFlag;
            SvipInfoCache.getInstance().setSvip(commentInfo.replyUser.auid, isSvip);
        }
        return commentInfoModel;
    }
    
    /**
     * With no reply relation, the comment becomes a new main comment at index 0 of items with an
     * empty sub-list that shows all of its items. Otherwise it goes to the head of its main
     * comment's reply list, which is created if missing. Either way totalCount grows by one and
     * the whole flattened list is returned.
     */
    public final List<CommentItemInfoModel> addLocalComment(Context context, LoginUserInfo loginUserInfo, String id, JsonPayload payload, ReplyCommentRelationInfo replyCommentRelationInfo) {
        if (replyCommentRelationInfo == null) {
            CommentItemInfoModel insertMainComment = insertInfo.insertMainComment(context, loginUserInfo, id, payload, id.hashCode(), id);
            groupedItems.items.add(0, insertMainComment);
            SubListInfo subListInfo = new SubListInfo();
            subListInfo.useAllItems = true;
            groupedItems.subListInfoByMainId.put(id, subListInfo);
        } else {
            CommentItemInfoModel subComment = insertInfo.insertSubComment(context, loginUserInfo, id, payload, replyCommentRelationInfo, id.hashCode(), replyCommentRelationInfo.getMainCommentId());
            List<CommentItemInfoModel> itemsOfMainId = groupedItems.itemsByMainId.get(replyCommentRelationInfo.getMainCommentId());
            if (itemsOfMainId == null) {
                itemsOfMainId = new ArrayList<>();
                groupedItems.itemsByMainId.put(replyCommentRelationInfo.getMainCommentId(), itemsOfMainId);
            }
            SubListInfo subListInfoOfThisMain = groupedItems.subListInfoByMainId.get(replyCommentRelationInfo.getMainCommentId());
            // Only a main comment that already has sub-list info gets its count bumped.
            if (subListInfoOfThisMain != null) {
                subListInfoOfThisMain.count++;
            }
            itemsOfMainId.add(0, subComment);
        }
        totalCount++;
        return groupedItems.flattenWithSubLists();
    }


    
    /**
     * Drops all loaded comments and the insert helper, and allows more loading; must run before
     * the first load or local insert.
     */
    public final void reset() {
        groupedItems = new GroupedItemList<>();
        insertInfo = new InsertCommentInfoModel();
        hasMore = true;
    }
    
    public final void loadComments(final Context context, String srcDataId, String engagementId, final RequestCallback<List<CommentItemInfoModel>> callback) {
        if (loading) {
            return;
        }
        loading = true;
        // The page is fixed at 1, so each successful result resets totalCount and hasMore, while
        // items are still appended to groupedItems; without reset before reloading, the main
        // comments would be added twice.
        final int nextPage = 1;
        CommentRequests.getCommentApi().flatMap(new CommentRequests.FetchCommentTreeFunction(srcDataId, engagementId))
                .subscribeOn( Schedulers.io())
                .observeOn( Schedulers.io())
                .map((Function<CommentTreeResult, List<CommentItemInfoModel>>) 
                        result -> {
                            
                            // A null result yields an empty list rather than the comments already
                            // held.
                            if (result == null) {
                                return new ArrayList<>();
                            }
                            if (nextPage == 1) {
                                totalCount = result.total;
                                hasMore = true;
                            }
                            if (result.comments != null && !result.comments.isEmpty()) {
                                CommentItemInfoModel mainCommentItemInfoModel;
                                String parentCommentId;
                                CommentTreeResult.CommentInfo mainComment;
                                // Runs on an io thread and mutates groupedItems and totalCount
                                // there; the result is moved to the main thread before the
                                // callback.
                                for (CommentTreeResult.CommentTreeInfo commentTreeInfo : result.comments) {
                                    parentCommentId = commentTreeInfo.id;
                                    mainCommentItemInfoModel = new CommentItemInfoModel(nextPage, parentCommentId);
                                    mainCommentItemInfoModel.setCommentInfo(CommentDataStore.toModel(context, commentTreeInfo));
                                    mainCommentItemInfoModel.setSubTotalCount(commentTreeInfo.replyCount);
                                    groupedItems.items.add(mainCommentItemInfoModel);
                                    SubListInfo subListInfo = new SubListInfo();
                                    groupedItems.subListInfoByMainId.put(parentCommentId, subListInfo);
                                    if (commentTreeInfo.replyCommentList != null && !commentTreeInfo.replyCommentList.isEmpty()) {
                                        List<CommentItemInfoModel> subList = groupedItems.itemsByMainId.get(parentCommentId);
                                        if (subList == null) {
                                            subList = new ArrayList<>();
                                            groupedItems.itemsByMainId.put(commentTreeInfo.id, subList);
                                        }
                                        boolean showSubListFinished;
                                        // More than 3 replies collapses the sub-list to 1 shown
                                        // item and marks replies as not finished loading. Example:
                                        // replyCount 5 shows 1 and leaves more to load; replyCount
                                        // 2 shows all of them as finished.
                                        if (mainCommentItemInfoModel.getSubTotalCount() > 3) {
                                            subListInfo.useAllItems = false;
                                            subListInfo.count = 1;
                                            showSubListFinished = true;
                                        } else {
                                            subListInfo.useAllItems = true;
                                            showSubListFinished = false;
                                        }
                                        for (int subCommentIndex = 0; subCommentIndex < commentTreeInfo.replyCommentList.size(); subCommentIndex++) {
                                            mainComment = commentTreeInfo.replyCommentList.get(subCommentIndex);
                                            // Replies from this first load carry 100 (page 1 times
                                            // 100) as their page value.
                                            CommentItemInfoModel subComment = new CommentItemInfoModel(nextPage * 100, parentCommentId);
                                            subComment.setCommentInfo(CommentDataStore.toModel(context, mainComment));
                                            subComment.setLoadSubListFinish(!showSubListFinished);
                                            subComment.setSubTotalCount(commentTreeInfo.replyCount);
                                            subList.add(subComment);
                                        }
                                    }
                                }
                                return groupedItems.flattenWithSubLists();
                            } else {
                                if (nextPage > 1) {
                                    hasMore = false;
                                }
                                return groupedItems.flattenWithSubLists();
                            }

                        })
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<CommentItemInfoModel>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(List<CommentItemInfoModel> commentItemInfoModels) {
                        // Only a successful load advances page; on error the callback still
                        // receives the existing flattened list, marked as failed, so the UI keeps
                        // what it shows.
                        page = nextPage;
                        if (callback != null) {
                            callback.onRequestResult(true, commentItemInfoModels);
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onRequestResult(false, groupedItems.flattenWithSubLists());
                        }
                        loading = false;
                    }
                });
    }
    
}
