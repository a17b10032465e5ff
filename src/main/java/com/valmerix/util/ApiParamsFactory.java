package com.valmerix.util;

import com.valmerix.retrofit2.CommonParams;

/** Starts a request's form fields with a first one (value first, then name, as Builder.add takes them). */
public class ApiParamsFactory {
    public ApiParamsFactory() {
    }

    public static CommonParams.Builder newBuilder(Object value, Object name) {
        return new CommonParams.Builder().add(value, name);
    }
}
