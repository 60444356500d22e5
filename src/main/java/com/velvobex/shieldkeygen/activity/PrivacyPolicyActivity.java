package com.velvobex.shieldkeygen.activity;

import com.velvobex.shieldkeygen.R;

/** The privacy page: the help page's screen with its own title and text. */
public class PrivacyPolicyActivity extends HelpActivity {
    {
        titleId = R.string.PrivacyPolicyTitle;
        pageTextId = R.string.PrivacyPolicyPageText;
    }
}
