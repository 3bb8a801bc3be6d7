package com.galvolio.whoviewsmyprofile;

public class ReadCallLog {
}
