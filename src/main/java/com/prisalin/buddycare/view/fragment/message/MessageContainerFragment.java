/*
 * Shows a paged conversation thread in a RecyclerView and keeps it in step with
 * MessageContainerPresenter. The first page comes from init into onInitSuccess, which then
 * requests newer comments through latest. Scrolling up to the top loads older pages, and a
 * three-second timer started in onResume repeatedly reports which comments are visible so the
 * presenter can mark them read. New, fetched and deleted comments all change the single comments
 * list the adapter is built from. Each change swaps between the list and an empty-state layout and
 * usually scrolls to the newest item.
 */
package com.prisalin.buddycare.view.fragment.message;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.ConversationFragmentBinding;
import com.prisalin.buddycare.databinding.EmptyLayoutBinding;
import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.model.pojo.conversation.ConversationResponse;
import com.prisalin.buddycare.presenter.MessageContainerPresenter;
import com.prisalin.buddycare.utils.custom_view.ViewHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.FeatureHelper;
import com.prisalin.buddycare.utils.undefined.ProgressDialogBuilder;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.adapter.ConversationAdapter;
import com.prisalin.buddycare.view.view.MessageContainerView;
import com.heraeus.heraeuscare.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class MessageContainerFragment
        extends BasicView<MessageContainerView, MessageContainerPresenter>
        implements MessageContainerView, ConversationAdapter.ConvoItemInteractListener {

    public static MessageContainerFragment newInstance() {
        MessageContainerFragment fragment = new MessageContainerFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private ConversationFragmentBinding mBinding;
    /**
     * Built lazily on first use and reused until onDestroy drops it.
     */
    private ProgressDialog progressView;

    /**
     * Single source of truth for displayed comments, oldest first; the last index is treated as
     * the newest item.
     */
    private List<Comment> comments;
    private ConversationAdapter adapter;

    /**
     * Created in onCreate and shared by the list, the scroll listener and getReadStart, so all
     * three read the same positions.
     */
    private LinearLayoutManager listManager;


    public MessageContainerFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.comments = new ArrayList<>();
        this.listManager = new LinearLayoutManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater useInflater = LayoutInflater.from(getContext());
        mBinding = DataBindingUtil.inflate(useInflater, R.layout.conversation_fragment, null, false);
        if (getContext() == null) {
            return mBinding.getRoot();
        }
        RecyclerView list = mBinding.convoList;
        list.setLayoutManager(listManager);
        list.addOnScrollListener(scrollListener());
        // The empty-state title and message are picked by whether the "ConversationFeature" flag
        // is active; they are shown only when onInitSuccess or a deletion leaves no comments.
        boolean convoEnabled = FeatureHelper.getInstance(getContext()).isFeatureActive("ConversationFeature");
        EmptyLayoutBinding binding = mBinding.emptyContainer;
        if (convoEnabled) {
            binding.setTitle(this.getText(R.string.convo_empty_title_disable).toString());
            binding.setMsg(this.getText(R.string.convo_empty_sub_disable).toString());
        } else {
            binding.setTitle(this.getText(R.string.convo_empty_title_enable).toString());
            binding.setMsg(this.getText(R.string.convo_empty_sub_enable).toString());
        }
        // Starts the first load; the result arrives in onInitSuccess.
        mPresenter.init();
        return mBinding.getRoot();
    }


    // Loads older comments when the list is scrolled up to its first item.
    private RecyclerView.OnScrollListener scrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Negative dy means the user is dragging toward older items; downward scrolls and
                // idle layout passes are ignored.
                if (dy >= 0) {
                    return;
                }
                int current = listManager.findFirstCompletelyVisibleItemPosition();
                // The request offset is the adapter's current item count, so with 20 items shown
                // the presenter is asked for older comments after those 20; isLoading() stops
                // duplicate requests during a fetch.
                if (current == 0 && !isLoading()) {
                    ((MessageContainerPresenter) mPresenter).more(adapter.getItemCount());
                }
            }
        };
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        ViewGroup group = getActivity().findViewById(android.R.id.content);
        // The keyboard listener is registered only when the activity's content view already has a
        // child.
        boolean hasContentView = group.getChildAt(0) != null;
        if (!hasContentView) {
            return;
        }
        // Opening or closing the soft keyboard resizes the list, so it scrolls back to the newest
        // comment either way.
        KeyboardVisibilityEvent.setEventListener(getActivity(), isOpen -> {
            scrollToBottom();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress dialog stays up until hideProgress runs, for example when a read pass finds
        // no avatar on screen.
        showProgress();
        // Flowable.interval first emits after three seconds and then every three seconds on
        // RxJava's computation scheduler. Posting to the list moves each read pass onto the main
        // thread, where view lookups are allowed. Errors go to onFetchError, and the subscription
        // is held in viewCompositeDisposable.
        Disposable disposable=Flowable
                .interval(3, TimeUnit.SECONDS)
                .subscribe(time -> {
                    mBinding.convoList.post(() -> readComments(-1));
                }, this::onFetchError);
        this.viewCompositeDisposable.add(disposable);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the dialog means the next fragment instance builds its own against a live
        // context.
        this.progressView = null;
    }

    /**
     * Comparison is by id, not by object identity, so a comment fetched twice counts as already
     * present.
     */
    private boolean hasComment(final List<Comment> list, final Comment target) {
        for (Comment item : list) {
            if (item.getId().equals(target.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onInitSuccess(List<Comment> data) {
        RecyclerView list = mBinding.convoList;
        RelativeLayout emptyView = mBinding.emptyContainer.emptyView;
        // An empty result only switches to the empty-state layout; any comments already held are
        // left in place.
        if (data.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            return;
        } else {
            emptyView.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }

        // When the fetched list matches the current one, the adapter is left alone and latest is
        // not requested again.
        if (ConversationResponse
                .isSameConvoList(data, this.comments)) {
            return;
        }

        this.comments.clear();
        this.comments.addAll(data);

        if (this.adapter == null || list.getAdapter() == null) {
            this.adapter = new ConversationAdapter(this.comments, getContext(), this);
            list.setAdapter(this.adapter);
            scrollToBottom();
        } else {
            this.adapter.updateData(this.comments);
            list.invalidate();
            scrollToBottom();
        }

        ((MessageContainerPresenter) this.mPresenter).latest();
    }

    private void readComments(int pos) {
        // Passing -1 means "work out the start from what is on screen"; any other value is used as
        // the position directly.
        int read = pos == -1 ? getReadStart() : pos;
        if (read == -1) {
            this.hideProgress();
            return;
        }
        ((MessageContainerPresenter) this.mPresenter).read(read, this.comments);
    }

    // Position of the first visible item whose avatar is on screen, or -1.
    private int getReadStart() {
        // Positions are scanned inclusively. For example, with items 4 to 7 visible, item 5
        // starting with text and item 6 starting with an on-screen avatar, the result is 6.
        int startPos = this.listManager.findFirstVisibleItemPosition();
        int endPos = this.listManager.findLastVisibleItemPosition();
        for (int i = startPos; i < endPos + 1; i++) {
            // Each item view is assumed to be a ViewGroup whose first child is the avatar when
            // that row has one.
            ViewGroup group = (ViewGroup) this.listManager.findViewByPosition(i);
            if (group == null) {
                continue;
            }
            if (group.getChildCount() == 0) {
                continue;
            }
            View first = group.getChildAt(0);
            boolean isImgView = first instanceof CircleImageView;
            boolean isOnScreen = ViewHelper.isOnScreen(first, getActivity());
            boolean selected = isImgView && isOnScreen;
            if (selected) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onFetchNextPage(List<Comment> next) {
        RecyclerView list = mBinding.convoList;
        // Posting defers the insertion until the current scroll callback and layout pass have
        // finished.
        list.post(() -> {
            this.adapter.addListTop(next);
        });
    }

    private void scrollToBottom() {
        // The guard avoids scrolling to position -1 on an empty list.
        if (this.comments.isEmpty()) {
            return;
        }
        RecyclerView list = mBinding.convoList;
        // The 100 ms delay lets pending adapter updates lay out first; the last index is then both
        // scrolled to and passed to readComments as the read start.
        list.postDelayed(() -> {
            list.scrollToPosition(comments.size() - 1);
            readComments(comments.size() - 1);
        }, 100);
    }

    public void onPostSuccess(Comment data) {
        RecyclerView list = mBinding.convoList;
        RelativeLayout emptyView = mBinding.emptyContainer.emptyView;
        // Checked before adding, so the first comment in an empty thread also swaps the
        // empty-state layout out.
        if (this.comments.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }
        if (hasComment(this.comments, data)) {
            return;
        }
        this.comments.add(data);
        if (this.adapter == null || list.getAdapter() == null) {
            this.adapter = new ConversationAdapter(this.comments, getContext(), this);
            list.setAdapter(this.adapter);
            scrollToBottom();
        } else {
            this.adapter.updateData(this.comments);
            list.invalidate();
            scrollToBottom();
        }
    }

    @Override
    public void onDeleteCommentSuccess(String commentId) {
        Comment target = null;
        // When no id matches, target stays null and remove(null) leaves the list unchanged as long
        // as it holds no null entries.
        for (Comment item : this.comments) {
            if (item.getId().equals(commentId)) {
                target = item;
                break;
            }
        }
        this.comments.remove(target);
        RecyclerView list = mBinding.convoList;
        RelativeLayout emptyView = mBinding.emptyContainer.emptyView;
        if (this.comments.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);

        }
        // With no adapter there is nothing to redraw; the list and visibility changes above still
        // apply.
        if (this.adapter == null || list.getAdapter() == null) {
            return;
        }
        this.adapter.updateData(this.comments);
        list.invalidate();

    }

    private void showDeleteDialog(String id) {
        DialogHelper
                .getInstance(getContext())
                .showYesNoDialog(
                        R.string.dialog_title_delete_image,
                        R.string.dialog_msg_delete_image,
                        R.string.quest_no,
                        R.string.quest_yes,
                        (dialog, which) -> {
                            ((MessageContainerPresenter) mPresenter).delete(id);
                        }
                );
    }


    @Override
    protected MessageContainerPresenter createPresenter() {
        return new MessageContainerPresenter();
    }


    @Override
    public void onFetchSingleComment(Comment data) {
        if (getContext() == null) {
            return;
        }
        // The comment's id is taken out of the "ConvoNewItems" set before display, and
        // onPostSuccess then skips it if it is already listed.
        SPHelper
                .getInstance(getContext())
                .removeItemFromStringSet("ConvoNewItems", data.getId());
        this.onPostSuccess(data);
    }

    @Override
    public void deleteItem(String commentId) {
        this.showDeleteDialog(commentId);
    }


    @Override
    public void onFetchLatestSuccess(List<Comment> latestList) {
        if (latestList.isEmpty()) {
            return;
        }
        RecyclerView list = mBinding.convoList;

        // Entries are appended as they are, with no id check as in onPostSuccess.
        this.comments.addAll(latestList);

        if (this.adapter == null || list.getAdapter() == null) {
            this.adapter = new ConversationAdapter(this.comments, getContext(), this);
            list.setAdapter(this.adapter);
            scrollToBottom();
        } else {
            this.adapter.updateData(this.comments);
            list.invalidate();
            scrollToBottom();
        }
    }


    @Override
    public void onReadComments(List<Comment> readList) {
        // Removing and then re-adding each returned item moves an equal entry to the end of the
        // list; when none is equal the item is simply appended. The adapter is not refreshed here.
        for (Comment item : readList) {
            this.comments.remove(item);
            this.comments.add(item);
        }
    }


    /**
     * Public entry points that let other screens fetch one comment or reload the thread through
     * the presenter.
     */
    public void getComment(String commentId) {
        this.mPresenter.get(commentId);
    }

    public void refresh() {
        this.mPresenter.update();
    }


    private void showProgress() {
        if (progressView == null) {
            progressView = ProgressDialogBuilder
                    .createProgressDialog(getContext());
            // Cancelable, so the user can dismiss it with back even while the timer keeps running.
            progressView.setCancelable(true);
            progressView.show();
        } else {
            progressView.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressView != null) {
            progressView.cancel();
        }
    }
}
