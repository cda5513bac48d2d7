/*
 * Shows a screen with a dark background and two buttons, each given a NavigateClickListener with
 * its own index, 0 and 1, which handles the click.
 */
package com.calvirio.hifiapps;

import android.os.Bundle;
import android.widget.Button;

import unnamed.BaseActivity;
import unnamed.GuiUtil;
import unnamed.LayoutResources;
import unnamed.NavigateClickListener;
import unnamed.ViewIds;

public class ImgTxtBtnActivity extends BaseActivity {
  /** Read by NavigateClickListener before it starts the chosen screen. */
  public static final int DEFAULT_INDEX = 0;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutResources.activity_img_txt_btn);
    // The dark background is applied to the scroll view that holds the content.
    GuiUtil.applyDarkBackground(this, findViewById(ViewIds.scrollViewDlgImgTxt));
    ((Button) findViewById(ViewIds.buttonDlgImgTxt1)).setOnClickListener(
        new NavigateClickListener(this, 0));
    ((Button) findViewById(ViewIds.buttonDlgImgTxt2)).setOnClickListener(
        new NavigateClickListener(this, 1));
  }
}
