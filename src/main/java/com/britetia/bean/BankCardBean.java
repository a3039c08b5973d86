package com.britetia.bean;

public class BankCardBean {
}
