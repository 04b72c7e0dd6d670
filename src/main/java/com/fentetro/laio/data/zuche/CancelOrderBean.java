package com.fentetro.laio.data.zuche;

/**
 * Reply of the rental order cancel (25093); Code 1 = cancelled.
 */
public class CancelOrderBean extends CodeContentBean {
}
