#!/usr/bin/env python3
"""Writes the placeholder sounds of LightVoiceListActivity into src/main/res/raw/: light_<n>.wav for
each spoken instruction of the light test (the string-array light_instructions, in its order) and
voice_<n>.wav for each of the 19 voice icons (ic_voice_<n>). Each is a short plain tone of its own
pitch, no recording.

    python3 scripts/make_sounds.py

Python standard library only; the output is the same on every run.
"""
import math
import os
import wave

RAW_DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src/main/res/raw')
RATE = 8000
LIGHTS = 11
VOICES = 19


def tone(path, hz, seconds=0.4):
    n = int(RATE * seconds)
    # 8-bit unsigned mono; 20 ms fade in and out, so that it does not click
    frames = bytes(128 + int(90 * math.sin(2 * math.pi * hz * i / RATE) * min(1, i / 160, (n - i) / 160))
                   for i in range(n))
    with wave.open(path, 'wb') as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(RATE)
        w.writeframes(frames)


def main():
    os.makedirs(RAW_DIR, exist_ok=True)
    for n in range(LIGHTS):
        tone(os.path.join(RAW_DIR, 'light_%d.wav' % n), 440 + 40 * n)
    for n in range(VOICES):
        tone(os.path.join(RAW_DIR, 'voice_%d.wav' % n), 900 + 40 * n)


if __name__ == '__main__':
    main()
