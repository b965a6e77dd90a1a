package com.meltetor.sports.sdty1.ui.home.view;

import com.meltetor.sports.sdty1.ui.community.view.AccSetNActivity;

/**
 * Where a signed author goes from the author tasks' header: the community publishing screen.
 */
public class AnAResActivity extends AccSetNActivity {
}
