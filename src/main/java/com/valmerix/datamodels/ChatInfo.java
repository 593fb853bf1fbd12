package com.valmerix.datamodels;

public class ChatInfo {
}
