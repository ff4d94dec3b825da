package com.symezo.subjectwyc.ad;

/**
 * Manager of a third ad network. Only declared as a field type (CommonDialog); nothing creates or
 * calls it.
 */
public class AdInitializer {
}
