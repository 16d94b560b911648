package com.yahoo.cricket.x3.jsonparser;

/**
 *  An interface to allow custom serialization of objects.
 *  The JSONString interface requires a toJSONString method
 *  that returns a JSON text.
 */

public
interface JSONString {
    /**
     * The <code>toJSONString</code> method allows a class to produce its own JSON
     * serialization.
     *
     * @return A strictly syntactically correct JSON text.
     */
    public String toJSONString();
}
