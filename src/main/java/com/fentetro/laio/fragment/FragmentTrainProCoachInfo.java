/*
 * Declares an empty fragment that adds nothing to BaseFragment's behaviour.
 */
package com.fentetro.laio.fragment;

import com.fentetro.laio.activity.BaseFragment;

public class FragmentTrainProCoachInfo extends BaseFragment {
}
