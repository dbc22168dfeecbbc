package com.quavidex.common.phone.parser;

import com.google.common.base.p;

class StringFilter implements p<String> {

}
