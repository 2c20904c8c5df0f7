package com.alritor.earthquake;

public final class R$mipmap {}
