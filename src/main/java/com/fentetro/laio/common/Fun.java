package com.fentetro.laio.common;

/** Second name of Func: static calls through Fun reach Func's members. */
public class Fun extends Func {
}
