/*
 * Reuses TimeFragment's list, changing only the title string and which TabListActivity method
 * handles "more".
 */
package com.galvolio.whoviewsmyprofile;

/**
 * The visitors list under its own title, with its own "more".
 */
public class ProbabilityFragment extends TimeFragment
{
	@Override
	int titleId()
	{
		return R.string.probabilityTitle;
	}

	@Override
	void moreClicked(TabListActivity activity)
	{
		activity.moreProbabilityClicked();
	}
}
