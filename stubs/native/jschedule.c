/*
 * Stands in for the native schedule library behind JSchedule (a C++ Schedule object), which
 * cannot be had. Each JSchedule keeps a vrts.schedulingservice.schedui.JPSchedule peer (a global
 * reference stored in CobjID), and each native that the code calls forwards to the peer's method
 * of the same name and signature. GetNextRunDays, which JPSchedule lacks, is computed by
 * nativestub.NextRunDays (stubs/java). Natives that nothing calls are left out.
 */
#include <jni.h>
#include <stdint.h>
#include <string.h>

#define J(n) Java_vrts_schedulingservice_schedui_JSchedule_##n

static jfieldID cobj(JNIEnv *e, jobject self)
{
	return (*e)->GetFieldID(e, (*e)->GetObjectClass(e, self), "CobjID", "J");
}

/* the JPSchedule peer, or NULL with IllegalStateException pending */
static jobject peer(JNIEnv *e, jobject self)
{
	jobject p = (jobject) (intptr_t) (*e)->GetLongField(e, self, cobj(e, self));
	if (p == NULL)
		(*e)->ThrowNew(e, (*e)->FindClass(e, "java/lang/IllegalStateException"),
			       "JSchedule peer already deleted");
	return p;
}

/* calls the peer's method name+sig; the result sits in the member for the return type */
static jvalue call(JNIEnv *e, jobject self, const char *name, const char *sig, const jvalue *args)
{
	jvalue r;
	jobject p = peer(e, self);
	jmethodID m;

	memset(&r, 0, sizeof r);
	if (p == NULL || (m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, p), name, sig)) == NULL)
		return r;
	switch (strchr(sig, ')')[1]) {
	case 'Z': r.z = (*e)->CallBooleanMethodA(e, p, m, args); break;
	case 'B': r.b = (*e)->CallByteMethodA(e, p, m, args); break;
	case 'S': r.s = (*e)->CallShortMethodA(e, p, m, args); break;
	case 'I': r.i = (*e)->CallIntMethodA(e, p, m, args); break;
	case 'J': r.j = (*e)->CallLongMethodA(e, p, m, args); break;
	default:  r.l = (*e)->CallObjectMethodA(e, p, m, args); break;
	}
	return r;
}

/* C type (T_) and jvalue member (M_) for a signature letter; L is any object */
#define T_Z jboolean
#define T_B jbyte
#define T_S jshort
#define T_J jlong
#define T_L jobject
#define M_Z z
#define M_B b
#define M_S s
#define M_J j
#define M_L l

#define FWD0(R, n, sig) \
	JNIEXPORT T_##R JNICALL J(n)(JNIEnv *e, jobject self) \
	{ return call(e, self, #n, sig, NULL).M_##R; }
#define FWD1(R, n, sig, A) \
	JNIEXPORT T_##R JNICALL J(n)(JNIEnv *e, jobject self, T_##A a) \
	{ jvalue v[1]; v[0].M_##A = a; return call(e, self, #n, sig, v).M_##R; }
#define FWD2(R, n, sig, A, B) \
	JNIEXPORT T_##R JNICALL J(n)(JNIEnv *e, jobject self, T_##A a, T_##B b) \
	{ jvalue v[2]; v[0].M_##A = a; v[1].M_##B = b; return call(e, self, #n, sig, v).M_##R; }

JNIEXPORT jboolean JNICALL J(createObj)(JNIEnv *e, jobject self)
{
	jclass c = (*e)->FindClass(e, "vrts/schedulingservice/schedui/JPSchedule");
	jmethodID m = c == NULL ? NULL : (*e)->GetMethodID(e, c, "<init>", "()V");
	jobject p = m == NULL ? NULL : (*e)->NewObject(e, c, m);

	if (p == NULL) {
		/* JSchedule turns false into SchedCreateErrException */
		(*e)->ExceptionClear(e);
		return JNI_FALSE;
	}
	(*e)->SetLongField(e, self, cobj(e, self), (jlong) (intptr_t) (*e)->NewGlobalRef(e, p));
	return JNI_TRUE;
}

/* safe to call twice */
JNIEXPORT jboolean JNICALL J(deleteObj)(JNIEnv *e, jobject self)
{
	jfieldID f = cobj(e, self);
	jobject p = (jobject) (intptr_t) (*e)->GetLongField(e, self, f);

	if (p != NULL) {
		(*e)->DeleteGlobalRef(e, p);
		(*e)->SetLongField(e, self, f, 0);
	}
	return JNI_TRUE;
}

JNIEXPORT jobject JNICALL J(GetNextRunDays)(JNIEnv *e, jobject self, jobject start, jobject end)
{
	jobject p = peer(e, self);
	jclass c = p == NULL ? NULL : (*e)->FindClass(e, "nativestub/NextRunDays");
	jmethodID m = c == NULL ? NULL : (*e)->GetStaticMethodID(e, c, "get",
		"(Lvrts/schedulingservice/schedui/Schedule;Ljava/util/Date;Ljava/util/Date;)[I");

	return m == NULL ? NULL : (*e)->CallStaticObjectMethod(e, c, m, p, start, end);
}

FWD0(L, GetName, "()Ljava/lang/String;")
FWD1(Z, PutName, "(Ljava/lang/String;)Z", L)
FWD0(L, GetDescription, "()Ljava/lang/String;")
FWD1(Z, PutDescription, "(Ljava/lang/String;)Z", L)
FWD0(L, GetStartTime, "()Ljava/util/Date;")
FWD1(Z, PutStartTime, "(Ljava/util/Date;)Z", L)
FWD0(L, GetEndTime, "()Ljava/util/Date;")
FWD1(Z, PutEndTime, "(Ljava/util/Date;)Z", L)
FWD0(L, GetTimeDurationAsDate, "()Ljava/util/Date;")
FWD1(Z, PutTimeDurationAsDate, "(Ljava/util/Date;)Z", L)
FWD0(Z, GetUseEffectiveDate, "()Z")
FWD1(Z, PutUseEffectiveDate, "(Z)Z", Z)
FWD0(L, GetEffectiveDate, "()Ljava/util/Date;")
FWD1(Z, PutEffectiveDate, "(Ljava/util/Date;)Z", L)
FWD0(Z, GetUseRestartInterval, "()Z")
FWD1(Z, PutUseRestartInterval, "(Z)Z", Z)
FWD0(L, GetRestartIntervalAsDate, "()Ljava/util/Date;")
FWD1(Z, PutRestartIntervalAsDate, "(Ljava/util/Date;)Z", L)
FWD0(Z, GetUseRepeatInterval, "()Z")
FWD1(Z, PutUseRepeatInterval, "(Z)Z", Z)
FWD0(J, GetRepeatInterval, "()J")
FWD1(Z, PutRepeatInterval, "(J)Z", J)
FWD0(L, GetAnchorDate, "()Ljava/util/Date;")
FWD1(Z, PutAnchorDate, "(Ljava/util/Date;)Z", L)
FWD2(Z, AddDayOfWeek, "(BB)Z", B, B)
FWD2(Z, GetDayOfWeek, "(BB)Z", B, B)
FWD0(Z, ClearDayOfWeekList, "()Z")
FWD0(Z, IsDayOfWeekEnabled, "()Z")
FWD1(Z, AddDateOfMonth, "(S)Z", S)
FWD1(Z, GetDateOfMonth, "(S)Z", S)
FWD0(Z, ClearDateOfMonthList, "()Z")
FWD0(S, GetDateOfMonthCount, "()S")
FWD2(Z, AddSpecificDate, "(SLjava/util/Date;)Z", S, L)
FWD2(L, GetSpecificDate, "(SJ)Ljava/util/Date;", S, J)
FWD2(Z, ClearSpecificDate, "(SLjava/util/Date;)Z", S, L)
FWD1(Z, ClearSpecificDateList, "(S)Z", S)
FWD1(J, GetSpecificDatesCount, "(S)J", S)
FWD0(L, GetCustomBitSet, "()Ljava/util/BitSet;")
FWD1(Z, PutCustomBitSet, "(Ljava/util/BitSet;)Z", L)
FWD2(Z, AddCustomValue, "(Ljava/lang/String;Ljava/lang/String;)Z", L, L)
FWD0(J, GetCustomMapSize, "()J")
FWD1(L, GetCustomKeyValue, "(J)[Ljava/lang/String;", J)
FWD0(Z, ResetAll, "()Z")
