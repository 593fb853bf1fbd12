package com.valmerix.datamodels;

public class BannerAd {
}
