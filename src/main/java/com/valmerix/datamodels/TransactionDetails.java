package com.valmerix.datamodels;

public class TransactionDetails {
}
