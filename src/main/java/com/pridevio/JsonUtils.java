package com.pridevio;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * description JSON helper backed by Gson
 */
public class JsonUtils {

    /**
     * Shared by every helper here. It is public and not final, so reassigning it changes how all
     * of them serialize and parse.
     */
    public static Gson gson = new Gson();

    /**
     * to JSON string with Gson
     *
     * @param params Bean instance
     * @param <T>    bean type
     * @return JSON string
     */
    public static <T> String toJson(T params) {
        return gson.toJson(params);
    }

    /**
     * create a bean instance
     *
     * @param json  JSON string
     * @param claxx return class type
     * @param <T>   return class type
     * @return Bean instance
     */
    public static <T> T fromJson(String json, Class<T> claxx) throws JsonSyntaxException {
        // A null json string gives null back rather than an exception.
        return gson.fromJson(json, claxx);
    }

    /**
     * create a bean instance from json
     *
     * @param jsonElement json element
     * @param claxx       bean instance class
     * @param <T>         bean instance class
     * @return bean instance
     * @throws JsonSyntaxException if json convert error
     */
    public static <T> T fromJson(JsonObject jsonElement, Class<T> claxx) throws JsonSyntaxException {
        return gson.fromJson(jsonElement, claxx);
    }


    /**
     * @param json Json string
     * @param type Type
     * @param <T>  Type
     * @return T instance
     * @throws JsonSyntaxException Json can't convert to T
     */
    public static <T> T fromJson(String json, Type type) throws JsonSyntaxException {
        // Use this overload for generic targets such as List<Foo>, because a Class object carries
        // no type arguments.
        return gson.fromJson(json, type);
    }

    /**
     * Builds a generic type at runtime: newParameterizedType(List.class, Foo.class) stands for
     * List<Foo>. Owner is always null, so only top-level raw types fit.
     */
    public static java.lang.reflect.ParameterizedType newParameterizedType(final Class rawType, final Type... typeArguments) {
        return new java.lang.reflect.ParameterizedType() {
            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
