/*
 * Builds the About screen at runtime: the presenter fetches the ABOUT pack, and each section of
 * the result becomes a title, text or image view appended to a container, with spacer views
 * between them. An empty Pack is bound until the fetch returns, and a not-found error binds null
 * instead of going to the generic error handling. After the sections, an icon block and a bottom
 * spacer are added, and the light font is applied across the container.
 */
package com.prisalin.buddycare.view.fragment.info_package;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.AboutFragmetBinding;
import com.prisalin.buddycare.model.exception.ResourceNotFoundException;
import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.pack.PackType;
import com.prisalin.buddycare.model.pojo.pack.Section;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;
import com.prisalin.buddycare.model.pojo.undefined.SearchItem;
import com.prisalin.buddycare.presenter.PackPresenter;
import com.prisalin.buddycare.utils.custom_view.ScaleImageView;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.prisalin.buddycare.view.view.PackView;
import com.heraeus.heraeuscare.R;

import java.util.List;

public class AboutFragment extends BasicView<PackView, PackPresenter> implements PackView {

	private AboutFragmetBinding mBinding;

	public static AboutFragment newInstance() {
		AboutFragment aboutFragment = new AboutFragment();
		Bundle args = new Bundle();
		aboutFragment.setArguments(args);
		return aboutFragment;
	}

	@Override
	protected PackPresenter createPresenter() {
		return new PackPresenter();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so the root gets no layout params from a container here.
		mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.about_fragmet, null, false);
		if (getContext() == null) return mBinding.getRoot();
		mBinding.setPack(new Pack());
		mBinding.appbar.title.setText(R.string.menu_about);
		mBinding.appbar.back.setOnClickListener(v -> backActivity());
		mPresenter.fetch(PackType.ABOUT, "");
		return mBinding.getRoot();
	}

	@Override
	public void onFetchError(Throwable throwable) {
		// A missing About resource is not treated as an error; only other throwables reach the
		// base handler.
		if (throwable instanceof ResourceNotFoundException) {
			mBinding.setPack(null);
		} else {
			super.onFetchError(throwable);
		}
	}

	@Override
	public void onFetchPackage(Pack pack) {
		mBinding.setPack(pack);

		// Clearing first makes a repeated delivery rebuild the content instead of appending a
		// second copy.
		mBinding.aboutContainer.removeAllViews();

		for (Section section :
				pack.getSections()) {
			addContent(section);
			// addDivider takes raw pixels, so this spacer is 16 px whatever the screen density.
			addDivider(16);
		}
		addIcon();
		addDivider(64);
		// Applied last so that every view added above is already in the container when the fonts
		// are overridden.
		BuddyApplication.overrideFonts(mBinding.aboutContainer, FontHelper.FontType.LIGHT);
	}

	private void addIcon() {
		if (getActivity() == null || getContext() == null) return;

		RelativeLayout aboutTpIconHolder = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.about_tp_icon_holder, mBinding.aboutContainer, false);
		mBinding.aboutContainer.addView(aboutTpIconHolder);
	}

	private void addContent(Section section) {
		if (getActivity() == null || getContext() == null) return;

		// Stays null for images and unknown types, which skips the shared text handling below.
		@SuppressWarnings("UnusedAssignment") TextView tv = null;

		// Converts 16 dp to pixels with rounding: for density 2.0, 2.0 * 16 + 0.5 = 32.5, which
		// truncates to 32 px, and for density 1.5 it gives 24.5, so 24 px.
		int dividerHeight = (int) (getResources().getDisplayMetrics().density * 16 + 0.5f);

		switch (section.getTypeStr()) {
			case "TITLE":
				addDivider(dividerHeight);
				tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.about_tp_tv_title, mBinding.aboutContainer, false);
				break;
			case "TEXT":
				// The text view is only added after the switch, so a TEXT section ends up below
				// both spacers: 16 px, then 16 dp.
				addDivider(16);
				tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.about_tp_tv_text, mBinding.aboutContainer, false);
				addDivider(dividerHeight);
				break;
			case "IMAGE":
				ScaleImageView imageView = (ScaleImageView) getActivity().getLayoutInflater().inflate(R.layout.about_tp_img, mBinding.aboutContainer, false);
				// The image is added here directly and needs no text, so this case leaves tv null.
				ImageLoader.getInstance().displayImage(section.getData().getImageLink(), imageView);
				mBinding.aboutContainer.addView(imageView);
				break;
		}
		if (tv != null) {
			// Section content is rendered as HTML, and LinkMovementMethod makes its links
			// tappable.
			tv.setText(Html.fromHtml(section.getContent()));
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			mBinding.aboutContainer.addView(tv);
		}
	}

	private void addDivider(int height) {
		View view = new View(getContext());
		// The spacer's height is the given pixel value; an empty View has nothing to wrap, so only
		// the height takes space.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
		view.setLayoutParams(params);
		mBinding.aboutContainer.addView(view);
	}

	/**
	 * Search results and timeline items from the pack presenter are not used on this screen.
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
