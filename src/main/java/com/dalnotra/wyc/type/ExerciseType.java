package com.dalnotra.wyc.type;

/** Kind of practice a question list comes from. */
public enum ExerciseType {
    DEFAULT, ORDER, CHAPTER, SEPCIAL, RANDOM, STRENGTHEN, WRONG
}
