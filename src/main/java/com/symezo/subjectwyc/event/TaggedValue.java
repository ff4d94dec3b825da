/*
 * Pairs an int tag with any payload object. The constructor is private, so instances come only
 * from the two factories. fromTag uses an empty String as the payload rather than null.
 */
package com.symezo.subjectwyc.event;

/**
 * 类似Message中的what+obj组合
 */
public class TaggedValue {
    int tag;
    Object payload;

    private TaggedValue(int tag, Object payload){
        this.tag = tag;
        this.payload = payload;
    }

    public static TaggedValue fromTag(int tag){
        return new TaggedValue(tag, "");
    }

    public static TaggedValue withPayload(int tag, Object payload){
        return new TaggedValue(tag, payload);
    }

    public int getTag() {
        return tag;
    }

    public Object getPayload() {
        return payload;
    }

}
