package com.quavidex.common.phone.parser;

import com.google.common.base.Predicate;

class StringFilter implements Predicate<String> {

}
