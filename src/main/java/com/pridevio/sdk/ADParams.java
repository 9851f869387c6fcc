package com.pridevio.sdk;

public class ADParams {
}
