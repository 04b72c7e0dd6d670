package com.fentetro.laio.data;

import java.util.List;

/**
 * One page of a list reply: the entries and whether another page exists.
 */
public class BasePageResponseData<T> extends BaseData {
    public List<T> info;
    /**
     * An unset field is false, which reads as the last page.
     */
    public boolean more;
}
