package com.fentetro.laio.activity.me;

/**
 * 软件改善计划：即软件意见反馈界面（命令CMD_RJGSJH_SEND）。
 */
public class RuanjiangaishanjihuaActivity extends FanKuiSubmitActivity {
}
