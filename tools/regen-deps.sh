#!/bin/sh
# Regenerates the flat Android dependency block pasted into ../pom.xml (run from anywhere; needs mvn + python3).
# Roots = what the app uses directly; --pin = versions Gradle would align through its module metadata
# (Maven cannot read it) or that must match the Kotlin compiler; --test = test-only roots.
cd "$(dirname "$0")"
exec python3 flatdeps.py \
  --pin org.jetbrains.kotlin:kotlin-stdlib:2.0.21 \
  --pin org.jetbrains.kotlin:kotlin-stdlib-jdk7:2.0.21 \
  --pin org.jetbrains.kotlin:kotlin-stdlib-jdk8:2.0.21 \
  --pin org.jetbrains.kotlin:kotlin-stdlib-common:2.0.21 \
  --pin io.reactivex.rxjava2:rxjava:2.2.21 \
  --pin androidx.collection:collection:1.4.0 \
  --pin androidx.collection:collection-ktx:1.4.0 \
  --pin androidx.lifecycle:lifecycle-livedata:2.6.2 \
  --pin androidx.lifecycle:lifecycle-process:2.6.2 \
  --pin androidx.lifecycle:lifecycle-common-java8:2.6.2 \
  --pin androidx.lifecycle:lifecycle-livedata-core-ktx:2.6.2 \
  --pin androidx.core:core-ktx:1.12.0 \
  --pin androidx.emoji2:emoji2-views-helper:1.3.0 \
  androidx.appcompat:appcompat:1.6.1 \
  com.google.android.material:material:1.11.0 \
  androidx.fragment:fragment-ktx:1.6.2 \
  androidx.navigation:navigation-fragment:2.7.5 \
  androidx.navigation:navigation-ui:2.7.5 \
  androidx.compose.material3:material3-android:1.2.1 \
  androidx.activity:activity-compose:1.8.2 \
  androidx.recyclerview:recyclerview:1.3.2 \
  com.github.bumptech.glide:glide:4.16.0 \
  com.tencent.tbs:tbssdk:44286 \
  com.tencent.mm.opensdk:wechat-sdk-android:6.8.0 \
  org.osmdroid:osmdroid-android:6.1.18 \
  io.reactivex.rxjava2:rxandroid:2.1.1 \
  org.jetbrains.kotlinx:kotlinx-coroutines-android:1.7.3 \
  --test androidx.test:monitor:1.8.0 \
  --test androidx.test.espresso:espresso-idling-resource:3.7.0
