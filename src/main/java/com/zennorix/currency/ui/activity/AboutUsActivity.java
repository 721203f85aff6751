/*
 * Feeds the about screen its description string resource and a fixed list of credited icon authors
 * with profile links; the base activity reads both through the two overridden getters.
 */
package com.zennorix.currency.ui.activity;

import com.zennorix.currency.R;

import common.BaseAboutActivity;

public final class AboutUsActivity extends BaseAboutActivity {
	private final BaseAboutActivity.AuthorLink[] authorLinks;
	private final int descriptionResId = R.string.app_desciption;

	@Override
	protected int getDescriptionResId() {
		return descriptionResId;
	}

	@Override
	protected BaseAboutActivity.AuthorLink[] getAuthorLinks() {
		return authorLinks;
	}

	public AboutUsActivity() {
		// Filled in the constructor, so the array is in place before any lifecycle callback can
		// ask for it.
		authorLinks = new BaseAboutActivity.AuthorLink[]{
				new BaseAboutActivity.AuthorLink("Northwind Graphics", "https://www.flaticon.com/authors/northwind-graphics"),
				new BaseAboutActivity.AuthorLink("Freepik", "https://www.flaticon.com/authors/freepik"),
				new BaseAboutActivity.AuthorLink("Maple Design", "https://www.flaticon.com/authors/maple-design"),
				new BaseAboutActivity.AuthorLink("jdoe42", "https://www.flaticon.com/authors/jdoe42"),
				new BaseAboutActivity.AuthorLink("Sunny Shapes", "https://www.flaticon.com/authors/sunny-shapes"),
				new BaseAboutActivity.AuthorLink("Blue Harbor Art", "https://www.flaticon.com/authors/blue-harbor-art")
		};
	}
}
