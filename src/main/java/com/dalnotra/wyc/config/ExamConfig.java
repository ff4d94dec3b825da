package com.dalnotra.wyc.config;

import com.dalnotra.wyc.type.CarType;
import com.dalnotra.wyc.type.SubjectType;

/**
 * Subject and vehicle of the mock exam.
 */
public class ExamConfig {

    public static SubjectType subject = SubjectType.CAR_HAILING;

    public static CarType carType = CarType.CERTIFICATE;
}
