/*
 * Shows the contact pack: the presenter fetches the CONTACT pack, and its sections are listed in a
 * RecyclerView through ContactAdapter, which calls back into this fragment through makeCall. An
 * empty Pack is bound until the fetch returns, and a not-found error binds null rather than
 * reaching the base error handler. A call is placed directly only when the phone permission is
 * already granted.
 */
package com.prisalin.buddycare.view.fragment.info_package;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.ContactFragmentV2Binding;
import com.prisalin.buddycare.model.exception.ResourceNotFoundException;
import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.pack.PackType;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;
import com.prisalin.buddycare.model.pojo.undefined.SearchItem;
import com.prisalin.buddycare.presenter.PackPresenter;
import com.prisalin.buddycare.view.adapter.ContactAdapter;
import com.prisalin.buddycare.view.view.PackView;
import com.heraeus.heraeuscare.R;

import java.util.List;

public class ContactFragment extends BasicView<PackView, PackPresenter> implements PackView, ContactAdapter.ContactAdapterInterface {

	private ContactFragmentV2Binding mBinding;

	public static ContactFragment newInstance() {
		ContactFragment contactFragment = new ContactFragment();
		Bundle args = new Bundle();
		contactFragment.setArguments(args);
		return contactFragment;
	}

	@Override
	protected PackPresenter createPresenter() {
		return new PackPresenter();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.contact_fragment_v2, null, false);
		if (getContext() == null) return mBinding.getRoot();
		mBinding.setPack(new Pack());
		mBinding.appbar.title.setText(getContext().getString(R.string.menu_contact));
		mBinding.appbar.back.setOnClickListener(v -> backActivity());
		// The layout manager is set before the fetch so the list can take an adapter as soon as
		// onFetchPackage delivers the sections.
		mBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
		mPresenter.fetch(PackType.CONTACT, "");
		return mBinding.getRoot();
	}

	@Override
	public void onFetchError(Throwable throwable) {
		// A missing contact resource only clears the bound pack; all other errors reach the base
		// handler.
		if (throwable instanceof ResourceNotFoundException) {
			mBinding.setPack(null);
		} else {
			super.onFetchError(throwable);
		}
	}

	@Override
	public void onFetchPackage(Pack pack) {
		mBinding.setPack(pack);
		// Each delivery sets a new adapter, replacing the earlier list.
		mBinding.list.setAdapter(new ContactAdapter(pack.getSections(), getContext(), this));
	}

	@Override
	public void makeCall(String phone) {
		if (getActivity() == null || getContext() == null) return;
		// The permission is checked against the activity because the request below is also made
		// through it.
		int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
		if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
			// ACTION_CALL places the call without further confirmation and needs CALL_PHONE, hence
			// the check above; the number is appended to a tel: URI as given.
			getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
		} else {
			// Without the permission nothing is dialled on this tap; the request, under code 120,
			// reports its answer to the host activity's permission callback.
			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 120);
		}
	}

	/**
	 * Search and timeline results are not used on this screen.
	 */
	@Override
	public void onFetchSearchItem(List<SearchItem> searchItems) {
		//Nothing
	}

	@Override
	public void onFetchTimelineItem(TimelineItemLight item) {
		//Nothing
	}
}
